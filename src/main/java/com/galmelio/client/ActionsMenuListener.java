/*
 * Click handler for the screen's action menu: it looks up the ActionSet cached under the owner's
 * title and, when one exists with at least one action, lists the actions' target names in an
 * "Actions" dialog. The selection is handed to a SendMessageOptionListener along with the same
 * list and set; with no set or an empty one, the click does nothing.
 */
package com.galmelio.client;

import android.view.View;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ActionSet;

import java.util.Iterator;
import java.util.List;

class ActionsMenuListener implements View.OnClickListener {

    final FolderListScreen owner;

    ActionsMenuListener(FolderListScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ActionSet actionSet = owner.activity.screenCache.get(owner.getTitle());
        if (actionSet == null || actionSet.actions.isEmpty()) {
            // No actions available
            return;
        }

        List actions = actionSet.actions;
        // Sized to the list, so dialog row i is the action at index i.
        CharSequence[] items = new CharSequence[actions.size()];
        Iterator tmp = actions.iterator();
        int i = 0;
        while (tmp.hasNext()) {
            ActionMessage am = (ActionMessage) tmp.next();
            items[i] = am.targetName;
            i++;
        }

        owner.activity.dialogHelper.showListDialog("Actions", items, true,
                new SendMessageOptionListener(this, actions, actionSet));
    }
}
