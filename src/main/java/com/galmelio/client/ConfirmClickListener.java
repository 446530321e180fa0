package com.galmelio.client;

import android.view.View;

/**
 * At the maximum level asks to confirm the level up,
 * otherwise removes the level page.
 */
class ConfirmClickListener implements View.OnClickListener
{
        /**
         * the enclosing activity
         */
        final PKMain2 activity;

        /**
         * 
         * @param activity the main activity
         */
        ConfirmClickListener(
                final PKMain2 activity)
        {
                super();

                this.activity = activity;
        }

        public void onClick(
                final View view)
        {
                // The dialog appears only when the current level equals the maximum. Below it, the
                // level page is closed instead.
                if (activity.playerState.getLevel() ==
                    activity.playerState.getMaxLevel())
                {
                    // The number shown is the current level, the single argument levelUpText
                    // receives.
                    final String format = String.format(
                            activity.levelUpText,
                            Integer.valueOf(
                                    activity.playerState.getLevel()));

                    // The yes/no answer is handled by LevelUpListener, which is given this
                    // listener as its owner.
                    activity.dialogHelper.
                        showYesNoDialog(
                                format,
                                true,
                                new LevelUpListener(
                                        ConfirmClickListener.this));

                }
                else
                {
                    activity.removePage(activity.levelPage);
                }
        }
}
