package com.galmelio.client;

import com.galmelio.client.cache.SelectCallback;
import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.TopicFolder;

import java.util.List;

/**
 * Handles a pick from items; index must be valid in items. Both branches pass folder.replyText.
 */
class ReplyOptionListener implements SelectCallback {
    final ActionLongClickListener   action;
    final List<ActionMessage>       items;
    final TopicFolder               folder;
    
    ReplyOptionListener(ActionLongClickListener action, List<ActionMessage> items, TopicFolder folder) {
        this.action = action; this.items = items; this.folder = folder;
    }
    
    @Override
    public void onSelect(int index) {
        ActionMessage item = items.get(index);
        // The action matching the configured reply command string goes to onRemoveItem instead of
        // onItemAction.
        if (item.actionType.equals(action.owner.activity.dialogs.getHelpStrings().getString("reply_command_string"))) {
            action.owner.activity.onRemoveItem(folder.replyText);
        } else {
            action.owner.activity.onItemAction(item, folder.replyText);
        }
    }
    
    @Override
    public void onCancel() {}
}
