/*
 * Handles the choice from a list that a CommentActionClickListener opened, and passes the chosen
 * ActionMessage to the owning activity.
 */
package com.galmelio.client;

import com.galmelio.client.cache.SelectCallback;
import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ActionSet;

import java.util.List;

class SendMessageSelectListener implements SelectCallback {
    final CommentActionClickListener    owner;
    final List<ActionMessage>           items;
    final ActionSet                     actionSet;
    
    /**
     * onSelect uses the picked index to read items directly, so items must be in the order the
     * choices were shown.
     */
    SendMessageSelectListener(CommentActionClickListener owner, List<ActionMessage> items, ActionSet actionSet) {
        this.owner = owner; this.items = items; this.actionSet = actionSet;
    }
    
    @Override
    public void onSelect(int index) {
        // The action matching the configured send-message command string goes to onRemoveItem with
        // an empty string and never gets actionSet.target.
        if (items.get(index).actionType.equals(owner.owner.activity.dialogs.getHelpStrings().getString("send_message_command_string"))) {
            owner.owner.activity.onRemoveItem("");
        } else {
            // Any other action is sent to onItemAction together with actionSet.target.
            owner.owner.activity.onItemAction(items.get(index), actionSet.target);
        }
    }
    
    /**
     * Dismissing the list leaves everything unchanged.
     */
    @Override
    public void onCancel() {}
}
