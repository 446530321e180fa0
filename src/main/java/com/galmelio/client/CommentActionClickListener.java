/*
 * Opens a list dialog of the actions cached for the owning comment screen. The click reads the
 * ActionSet kept in screenCache under the screen's title and turns each ActionMessage into its
 * targetName, in list order. It passes the list and the set to SendMessageSelectListener, which
 * acts on the choice.
 */
package com.galmelio.client;

import android.view.View;

import java.util.Iterator;
import java.util.List;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ActionSet;

class CommentActionClickListener implements View.OnClickListener
{
    CommentActionClickListener(final CommentListScreen owner)
    {
        this.owner = owner;
    }
    
    
    @Override
    public void onClick(View view)
    {
        // Display a menu of actions which are currently available.
        final ActionSet set = this.owner.activity.screenCache.get(this.owner.getTitle());

        // Nothing appears when no set is cached for this title or its action list is empty.
        if ((set != null) && (!set.actions.isEmpty()))
        {
            // Push the messages into an array which we will present to the user. 
            List actions = set.actions;
            final CharSequence[] items = new CharSequence[actions.size()];
            
            int i = 0;
            Iterator iter = actions.iterator();
            while (iter.hasNext())
            {
                items[i] = ((ActionMessage) iter.next()).targetName;
                i++;
            }
            
            this.owner.activity.dialogHelper.showListDialog("Actions", items, true, 
                new SendMessageSelectListener(this, actions, set));
        }
    }
    
    
    final CommentListScreen owner;
}
