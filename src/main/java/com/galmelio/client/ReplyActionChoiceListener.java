/*
 * Acts on an action picked for a topic. Choices whose actionType equals the help string
 * reply_command_string go to the activity's onRemoveItem with the topic id. Every other action
 * goes to onItemAction with the action and the topic id.
 */
package com.galmelio.client;

import java.util.List;

import com.galmelio.client.cache.SelectCallback;
import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.MessageTopic;

class ReplyActionChoiceListener implements SelectCallback
{
    ReplyActionChoiceListener(final TopicLongClickListener owner, final List items,
        final MessageTopic topic)
    {
        this.owner = owner;
        this.items = items;
        this.topic = topic;
    }
    
    
    @Override
    public void onSelect(final int which)
    {
        final ActionMessage action = (ActionMessage) this.items.get(which);
        
        // The reply command text is read from the help strings at each selection, so the match
        // follows whatever that entry holds.
        if (action.actionType
            .equals(this.owner.host.activity.dialogHelper.getHelpStrings().getString("reply_command_string")))
        {
            // Reply to a message.
            this.owner.host.activity.onRemoveItem(this.topic.id);
        }
        
        else
        {
            this.owner.host.activity.onItemAction(action, this.topic.id);
        }
    }
    
    
    @Override
    public void onCancel()
    {
        // Don't do anything.
    }

    
    final TopicLongClickListener owner;
    final List                   items;
    final MessageTopic           topic;
}
