/*
 * On execute, reads help_url from the help strings and passes it to onSelectItem.
 */
package com.galmelio.client;

class OpenHelpUrlAction extends ClickTask {
  final PKMain2 activity;

  OpenHelpUrlAction(PKMain2 a) {
    this.activity = a;
  }

  @Override
  public void execute() {
    activity.onSelectItem(activity.dialogHelper.getHelpStrings().getString("help_url"));
  }
}
