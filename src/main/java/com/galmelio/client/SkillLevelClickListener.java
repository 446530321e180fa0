/*
 * Turns a tap on a skill level row into a confirmation dialog: a selectable owned level offers a
 * reclaim, and a selectable unowned level offers a purchase. The level is looked up again from the
 * player's catalog by position, and the chosen LevelInfo is handed to the yes/no listener that
 * acts on confirmation.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import com.galmelio.client.protocol.LevelInfo;

/**
 * To purchase or reclaim a skill.
 */
class SkillLevelClickListener 
    implements AdapterView.OnItemClickListener
{
    /**
     * the enclosing page
     */
    final SkillLevelPage owner;

    /**
     * 
     * @param skillLevelPage the enclosing page
     */
    SkillLevelClickListener(
            final SkillLevelPage skillLevelPage)
    {
        super();

        this.owner = skillLevelPage;
    }

    public void onItemClick(
            final AdapterView adapterView, 
            final View view,
            final int position, 
            final long id)
    {
        // Uses the same lookup as the adapter, so the position maps to the row the user saw as
        // long as the catalog has not changed since it was drawn.
        final LevelInfo levelInfo = 
            this.owner.main.playerState.
                getCatalogItem(this.owner.skillId).levels.get(position);

        // Neither branch runs when selectable is false, so taps on faded rows are ignored.
        if (levelInfo.owned &&
            levelInfo.selectable)
        {
            final UnsubscribeChatConfirmListener confirmListener 
                    = new UnsubscribeChatConfirmListener(
                        SkillLevelClickListener.this,
                        levelInfo);
            final String format;

            // Only a quantity of exactly 1 picks the singular text; 0 or any larger number picks
            // the plural one, which takes the quantity as a fourth argument.
            if (levelInfo.quantity == 1)
            {
                format = String.format(
                    this.owner.main.dialogHelper.
                        getText(
                            R.string.are_you_sure_your_want_to_reclaim).
                                    toString(),
                    this.owner.title,
                    levelInfo.name,
                    levelInfo.points);
            }
            else
            {
                format = String.format(
                    this.owner.main.dialogHelper.
                        getText(
                            R.string.are_you_sure_your_want_to_reclaim_plural).
                                toString(), 
                    this.owner.title,
                    levelInfo.name,
                    levelInfo.points,
                    levelInfo.quantity);
            }

            this.owner.main.dialogHelper.showYesNoDialog(
                format, 
                true, 
                confirmListener);
        }
        else if (!levelInfo.owned &&
            levelInfo.selectable)
        {
            final String levelUp;
            // The buy texts take the page title and level name; the plural one adds the quantity,
            // so a quantity of 2 fills a third placeholder with 2.
            if (levelInfo.quantity == 1)
            {
                levelUp = String.format(
                    this.owner.main.dialogHelper.
                        getText(R.string.are_you_sure_your_want_to_buy).
                        toString(),
                    this.owner.title,
                    levelInfo.name);
            }
            else
            {
                levelUp = String.format(
                    this.owner.main.dialogHelper.
                        getText(
                            R.string.are_you_sure_your_want_to_buy_plural).
                        toString(),
                    this.owner.title,
                    levelInfo.name, levelInfo.quantity);
            }

            this.owner.main.dialogHelper.showYesNoDialog(
                levelUp,
                true,
                new TrainSkillConfirmListener(
                        SkillLevelClickListener.this,
                        levelInfo));
        }
    }
}
