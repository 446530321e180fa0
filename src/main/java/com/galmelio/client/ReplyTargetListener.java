/*
 * Acts on an action picked for a MessageComment, using the comment's replyText as the argument.
 */
package com.galmelio.client;

import com.galmelio.client.cache.SelectCallback;
import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.MessageComment;

import java.util.List;

class ReplyTargetListener implements SelectCallback {
    final CommentItemClickListener  owner;
    final List<ActionMessage>       items;
    final MessageComment            comment;
    
    ReplyTargetListener(CommentItemClickListener owner, List<ActionMessage> items, MessageComment comment) {
        this.owner = owner; this.items = items; this.comment = comment;
    }
    
    @Override
    public void onSelect(int index) {
        // index must be a valid position in items, matching the order in which the options were
        // shown.
        ActionMessage message = items.get(index);
        // An action whose type equals the configured reply_command_string removes the item; any
        // other is passed to onItemAction together with the text.
        if (message.actionType.equals(owner.owner.activity.dialogs.getHelpStrings().getString("reply_command_string"))) {
            owner.owner.activity.onRemoveItem(comment.replyText);
        } else {
            owner.owner.activity.onItemAction(message, comment.replyText);
        }
    }
    
    /**
     * Cancelling does nothing.
     */
    @Override
    public void onCancel() {}
}
