/*
 * Shows the actions attached to a tapped comment. The tapped row is mapped back to an index in
 * messageBoard's comment list. That comment's ActionMessage targetNames become the dialog labels,
 * and ReplyTargetListener receives the action list and the comment.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;
import java.util.List;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.MessageComment;

class CommentItemClickListener implements AdapterView.OnItemClickListener
{
    CommentItemClickListener(final CommentListScreen owner)
    {
        this.owner = owner;
    }
    
    
    @Override
    public void onItemClick(final AdapterView parent, final View v, final int conversationPosition,
            final long id)
    {
        // The list is displayed in reverse, as CommentListAdapter does, so with 5 comments row 0
        // maps to index 4 and row 4 maps to index 0.
        final int mappedIndex = this.owner.activity.messageBoard.getComments().size() - conversationPosition - 1;
        final MessageComment comment = (MessageComment) this.owner.activity.messageBoard.getComments().get(mappedIndex);
        
        final List actions = comment.actions;
        final CharSequence[] items = new CharSequence[actions.size()];
        
        int i = 0;
        Iterator iter = actions.iterator();
        while (iter.hasNext())
        {
            items[i] = ((ActionMessage) iter.next()).targetName;
            i++;
        }

        this.owner.activity.dialogHelper.showListDialog("Select Action Message", items, true, 
            new ReplyTargetListener(this, actions, comment));
    }
     
    
    final CommentListScreen owner;
}
