/*
 * Offers the actions cached for the owning comment screen as a pick list. On click it reads the
 * ActionSet stored in screenCache under the screen's title and copies each action's targetName
 * into a label array in list order. It then shows a dialog whose choice goes to
 * ChatSelectionListener along with the same list and set.
 */
package com.galmelio.client;

import android.view.View;

import java.util.Iterator;
import java.util.List;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ActionSet;

class ActionMenuClickListener implements View.OnClickListener
{
    ActionMenuClickListener(final CommentListScreen owner)
    {
        this.owner = owner;
    }
    
    
    @Override
    public void onClick(View view)
    {
        // Display a menu of actions which are currently available.
        final ActionSet set = this.owner.activity.screenCache.get(this.owner.getTitle());

        // A missing set, or one with no actions, shows no dialog.
        if ((set != null) && (!set.actions.isEmpty()))
        {
            // Push the messages into an array which we will present to the user. 
            final List actions = set.actions;
            final CharSequence[] items = new CharSequence[actions.size()];
            
            int i = 0;
            Iterator iter = actions.iterator();
            while (iter.hasNext())
            {
                items[i] = ((ActionMessage) iter.next()).targetName;
                i++;
            }
            
            this.owner.activity.dialogHelper.showListDialog("Actions", items, true, 
                new ChatSelectionListener(this, actions, set));
        }
    }

    
    final CommentListScreen owner;
}
