/*
 * Acts on the option picked from a list of actions offered for a TopicFolder. The folder's
 * replyText goes either to onRemoveItem or, with the chosen action, to onItemAction.
 */
package com.galmelio.client;

import com.galmelio.client.cache.SelectCallback;
import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.TopicFolder;

import java.util.List;

class ReplyOptionListener implements SelectCallback {
    final ActionLongClickListener   owner;
    final List<ActionMessage>       items;
    final TopicFolder               folder;
    
    ReplyOptionListener(ActionLongClickListener owner, List<ActionMessage> items, TopicFolder folder) {
        this.owner = owner; this.items = items; this.folder = folder;
    }
    
    @Override
    public void onSelect(int index) {
        // index must be a valid position in items, in the same order as the options that were
        // shown.
        ActionMessage item = items.get(index);
        // The test compares actionType with the configured reply_command_string; a match calls
        // onRemoveItem.
        if (item.actionType.equals(owner.owner.activity.dialogs.getHelpStrings().getString("reply_command_string"))) {
            owner.owner.activity.onRemoveItem(folder.replyText);
        } else {
            owner.owner.activity.onItemAction(item, folder.replyText);
        }
    }
    
    /**
     * Cancelling does nothing.
     */
    @Override
    public void onCancel() {}
}
