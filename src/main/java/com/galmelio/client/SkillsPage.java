/*
 * Lists skills under a title bar that shows the remaining skill points from playerState's catalog.
 * show() attaches a SkillListAdapter and registers a SkillPointsRefresher as a section listener on
 * playerState, and dismiss() removes that listener. Taps go to SkillListClickListener.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

class SkillsPage implements ActionHandler {
   private ScreenLifecycle changeListener;
   final PKMain2 activity;

   SkillsPage(PKMain2 activity) {
      this.activity = activity;
   }

   @Override
   public String getTitle() {
      return "pkclient://skills";
   }

   @Override
   public void show() {
      this.activity.setGameLayout(R.layout.skills_list);
      this.activity.ui.setActionsButtonVisibility(View.INVISIBLE);
      ((TextView)this.activity.findViewById(R.id.titlebar)).setText(this.activity.ui.getText(R.string.skill_points_remaining) + ": " + this.activity.playerState.getCatalog().skillPoints);
      ListView listView = (ListView)this.activity.findViewById(R.id.list);
      BaseAdapter skillListAdapter = new SkillListAdapter(this);
      listView.setAdapter(skillListAdapter);
      this.changeListener = new SkillPointsRefresher(this, skillListAdapter);
      this.activity.playerState.addSectionListener(this.changeListener);
      skillListAdapter.notifyDataSetChanged();
      listView.setOnItemClickListener(new SkillListClickListener(this));
   }

   @Override
   public void dismiss() {
      this.activity.playerState.removeSectionListener(this.changeListener);
   }

   @Override
   public void setProgress(int progress) {
   }
}
