/*
 * Handles a long press on a folder row by offering that folder's own action messages. The pressed
 * position picks a TopicFolder from messageBoard's items, its action list becomes a list of target
 * names, and the choice goes to a ReplyOptionListener holding the same list and folder.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.TopicFolder;

import java.util.Iterator;
import java.util.List;

class ActionLongClickListener implements AdapterView.OnItemLongClickListener {

    final FolderListScreen owner;

    ActionLongClickListener(FolderListScreen owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // position is used directly as an index into messageBoard's items, so the list must show
        // those items in the same order.
        TopicFolder folder = (TopicFolder) owner.activity.messageBoard.getItems().get(position);

        final List actions = folder.actions;
        // The array matches the list in size and order, so dialog row i is the action at index i;
        // an empty list gives an empty dialog.
        CharSequence[] items = new CharSequence[actions.size()];
        Iterator tmp = actions.iterator();
        int i = 0;
        while (tmp.hasNext()) {
            ActionMessage am = (ActionMessage) tmp.next();
            items[i] = am.targetName;
            i++;
        }

        owner.activity.dialogHelper.showListDialog("Select Action Message", items,
                true, new ReplyOptionListener(this, actions, folder));

        // Consume event
        return true;
    }

}
