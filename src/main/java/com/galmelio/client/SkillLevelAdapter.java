/*
 * Feeds the rows of a skill's level list. Each call looks up the catalog item for the owning
 * page's skillId in the player state and reads its levels, so count, items and rows follow the
 * current catalog. getView binds one LevelInfo to a skill_level_row layout, showing name,
 * description, cost and a checkbox whose image reflects whether the level is owned and selectable.
 */
package com.galmelio.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelio.client.protocol.LevelInfo;

/**
 * Skills you can learn.
 */
class SkillLevelAdapter extends BaseAdapter
{
    /**
     * control of the page
     */
    final SkillLevelPage owner;

    /**
     * 
     * @param skillLevelPage the page that uses this
     * adapter
     */
    SkillLevelAdapter(
            final SkillLevelPage skillLevelPage)
    {
            super();

            this.owner = skillLevelPage;
    }

    /**
     * The count is read fresh on every call, so after the catalog changes, a notifyDataSetChanged
     * is enough to show the new levels.
     */
    public int getCount()
    {
        return this.owner.main.playerState.getCatalogItem(
            this.owner.skillId).levels.size();
    }

    public Object getItem(
            final int position)
    {
        return this.owner.main.playerState.getCatalogItem(owner.skillId).
            levels.get(position);
    }

    public long getItemId(
            final int position)
    {
        // The position doubles as the id, so ids move with a level if levels are inserted or
        // reordered.
        return (position);
    }

    public boolean areAllItemsEnabled()
    {
        return true;
    }

    public View getView(
            final int position,
            final View convertView,
            final ViewGroup parent)
    {
        final LevelInfo levelInfo = 
            this.owner.main.playerState.getCatalogItem(
                owner.skillId).levels.get(position);
        final View result;

        // A recycled row is reused as is; every field below is set again, so no value from its
        // previous level stays visible.
        if (convertView == null)
        {
            result = this.owner.main.layoutInflater.inflate(
                    R.layout.skill_level_row,
                    null);
        }
        else
        {
            result = convertView;
        }

        final TextView nameText = 
            (TextView) result.findViewById(R.id.display_string);

        nameText.setText(
            levelInfo.name);

        final TextView subText = 
            (TextView) result.findViewById(R.id.sub_display_string);

        subText.setText(levelInfo.description);

        final TextView quantityText = 
            (TextView) result.findViewById(R.id.cost_display);

        quantityText.setTextColor(
            this.owner.main.dialogHelper.getColor(
                R.color.skill_point_color));

        // For example, a quantity of 3 shows "Cost: 3".
        quantityText.setText(
            "Cost: " + levelInfo.quantity);

        final ImageView checkBox = 
            (ImageView) result.findViewById(R.id.check_box);

        // Owned levels get a checked box and unowned ones an empty box; either one is drawn faded
        // when the level is not selectable, giving four images in all.
        if (levelInfo.owned)
        {
            if (levelInfo.selectable)
            {
                checkBox.setImageDrawable(
                    owner.main.dialogHelper.getDrawable(
                        R.drawable.general_checkbox_checked));
            }
            else
            {
                checkBox.setImageDrawable(
                    owner.main.dialogHelper.getDrawable(
                        R.drawable.general_checkbox_checked_faded));
            }
        }
        else if (levelInfo.selectable)
        {
            checkBox.setImageDrawable(
                owner.main.dialogHelper.getDrawable(
                    R.drawable.general_checkbox_normal));
        }
        else
        {
            checkBox.setImageDrawable(
                owner.main.dialogHelper.getDrawable(
                    R.drawable.general_checkbox_faded));
        }

        return (result);
    }
}
