/*
 * Screen lifecycle hook for the skill level page that, on start, writes the remaining skill points
 * into the title bar and tells the adapter to redraw; stop and resume do nothing.
 */
package com.galmelio.client;

import android.widget.BaseAdapter;
import android.widget.TextView;

class SkillPointsRefresher2 implements ScreenLifecycle
{
        /**
         * control of the page
         */
        final SkillLevelPage owner;

        /**
         * the adapter to refresh
         */
        final BaseAdapter adapter;

        /**
         * 
         * @param skillLevelPage the enclosing page
         * @param adapter the adapter to refresh
         */
        SkillPointsRefresher2(
                final SkillLevelPage skillLevelPage, 
                final BaseAdapter adapter)
        {
                super();

                this.owner = skillLevelPage;
                this.adapter = adapter;
        }

        public void onStop()
        {
        }

        public void onResume()
        {
        }

        /**
         * The title is the resource text, a colon and a space, then the catalog's skillPoints, so
         * 5 points shows that text followed by ": 5".
         */
        public void onStart()
        {
                ((TextView) owner.main.findViewById(
                        R.id.titlebar)).setText(
                        owner.main.dialogHelper.
                                getText(R.string.skill_points_remaining) +
                                ": " +
                                owner.main.playerState.
                                        getCatalog().skillPoints);

                adapter.notifyDataSetChanged();
        }
}
