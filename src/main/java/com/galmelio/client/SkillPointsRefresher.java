/*
 * When the screen starts, writes the remaining skill points into the titlebar and tells the
 * adapter to redraw; resume and stop do nothing.
 */
package com.galmelio.client;

import android.widget.BaseAdapter;
import android.widget.TextView;

class SkillPointsRefresher implements ScreenLifecycle {
    final SkillsPage        page;
    final BaseAdapter       adapter;
    
    SkillPointsRefresher(SkillsPage page, BaseAdapter adapter) {
        this.page = page; this.adapter = adapter;
    }
    
    @Override
    public void onStart() {
        TextView textView = (TextView) page.activity.findViewById(R.id.titlebar);
        // The text is the localized label, then ": ", then the count; with skillPoints of 3 it
        // ends in ": 3".
        textView.setText(page.activity.dialogs.getText(R.string.skill_points_remaining) + ": " + page.activity.playerState.getCatalog().skillPoints);
        // This makes the rows read the catalog again, so they match the updated point count.
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onResume() {}
    @Override
    public void onStop() {}
}
