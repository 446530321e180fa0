package com.galmelio.client;

import android.content.res.Configuration;
import android.view.View;

import com.galmelio.client.views.BubbleCountView;

class MenuScreen implements ActionHandler {
  final PKMain2 activity;
  MenuScreen(PKMain2 a) {
    this.activity = a;
  }

  @Override
  public void dismiss() {
  }

  /**
   * Here progress carries a Configuration orientation constant. Any other value keeps the current
   * layout but still refreshes the badges.
   */
  @Override
  public void setProgress(int progress) {
    // reload the layout that fits the new orientation
    switch (progress) {
      case Configuration.ORIENTATION_PORTRAIT:
        activity.setGameLayout(R.layout.menu);
        break;
      case Configuration.ORIENTATION_LANDSCAPE:
        activity.setGameLayout(R.layout.menu_landscape);
        break;
    }
    // Loading a layout replaces all views, so badges and click listeners must be applied again
    // afterwards.
    updateBadges();
  }

  public void updateBadges() {
    BubbleCountView messageCountView =
        (BubbleCountView) activity.findViewById(R.id.message_count);
    int unreadMsgCount = activity.messageBoard.getUnreadCount();
    // Zero or negative counts hide the badge entirely.
    if (unreadMsgCount > 0) {
      messageCountView.setVisibility(View.VISIBLE);
      messageCountView.setCount(unreadMsgCount);
    } else {
      messageCountView.setVisibility(View.GONE);
    }

    BubbleCountView skillCountView =
        (BubbleCountView) activity.findViewById(R.id.skill_count);
    int skillCount = activity.playerState.getCatalog().skillPoints;
    if (skillCount > 0) {
      skillCountView.setVisibility(View.VISIBLE);
      skillCountView.setCount(skillCount);
    } else {
      skillCountView.setVisibility(View.GONE);
    }

    // Listeners are attached again on every call because each setGameLayout creates new buttons.
    activity.dialogHelper.setClickListener(R.id.menu_button_items, activity.itemsAction);
    activity.dialogHelper.setClickListener(R.id.menu_button_messages, activity.messagesAction);
    activity.dialogHelper.setClickListener(R.id.menu_button_create, activity.createAction);
    activity.dialogHelper.setClickListener(R.id.menu_button_skills, activity.skillsAction);
    activity.dialogHelper.setClickListener(R.id.menu_button_character, activity.characterAction);
    activity.dialogHelper.setClickListener(R.id.menu_button_players, activity.playersAction);
    activity.dialogHelper.setClickListener(R.id.menu_button_travel, activity.travelAction);
    activity.dialogHelper.setClickListener(R.id.menu_button_chat, activity.chatAction);
    activity.dialogHelper.setClickListener(R.id.menu_button_food,
        activity.foodAction);
    activity.dialogHelper.setClickListener(R.id.settings_button,
        activity.settingsAction);
    activity.dialogHelper.setClickListener(R.id.help_button,
        activity.helpAction);
    activity.findViewById(R.id.back_button).setOnClickListener(
        new BackClickListener(this));
  }

  @Override
  public String getTitle() {
    return "pkclient://menu";
  }

  @Override
  public void show() {
    // show always loads the landscape layout. The portrait layout is only chosen through
    // setProgress.
    activity.setGameLayout(R.layout.menu_landscape);
    updateBadges();
  }
}
