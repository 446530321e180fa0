package com.galmelio.client;

import java.util.List;

import com.galmelio.client.cache.SelectCallback;
import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ActionSet;

/**
 * Forwards the click to the parent activity.
 */
class CommandPickListener implements SelectCallback {
  /**
   * The host chain host.host.activity must be reachable whenever a selection arrives; onSelect
   * reads it without null checks.
   */
  final GroupActionsClickListener host;
  final List items;
  final ActionSet actionSet;

  CommandPickListener(GroupActionsClickListener client, List list, ActionSet actionSet) {
    this.host = client;
    this.items = list;
    this.actionSet = actionSet;
  }

  // implements SelectCallback
  @Override
  public void onSelect(int n) {
    // Every entry in items must be an ActionMessage with a non-null actionType, or the cast or
    // equals call throws.
    String s = ((ActionMessage)this.items.get(n)).actionType;
    String sendMessageCommand = this.host.host.activity.ui.getHelpStrings().getString("send_message_command_string");
    // If the config has no such string, sendMessageCommand may be null and equals returns false, so
    // the item is forwarded.
    if (s.equals(sendMessageCommand)) {
      this.host.host.activity.onRemoveItem("");
    } else {
      this.host.host.activity.onItemAction(((ActionMessage)this.items.get(n)), this.actionSet.target);
    }
  }

  // implements SelectCallback
  @Override
  public void onCancel() {}
}
