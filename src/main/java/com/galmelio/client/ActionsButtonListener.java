/*
 * Opens an Actions dialog listing the target names of the actions cached under the host screen's
 * title. The choice goes to a SecondChatSelectionListener, which gets the list and the set.
 */
package com.galmelio.client;

import android.view.View;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ActionSet;

import java.util.Iterator;
import java.util.List;

class ActionsButtonListener implements View.OnClickListener {
   final TopicListScreen host;

   ActionsButtonListener(TopicListScreen host) {
      this.host = host;
   }

   @Override
   public void onClick(View v) {
      ActionSet actionSet = this.host.activity.screenCache.get(this.host.getTitle());
      if(actionSet != null && !actionSet.actions.isEmpty()) {
         List actions = actionSet.actions;
         CharSequence[] options = new CharSequence[actions.size()];
         int i = 0;

         // Labels keep the list's order, so a dialog index refers to the same index in actions.
         for(Iterator it = actions.iterator(); it.hasNext(); ++i) {
            options[i] = ((ActionMessage)it.next()).targetName;
         }

         this.host.activity.ui.showListDialog("Actions", options, true, new SecondChatSelectionListener(this, actions, actionSet));
      }
   }
}
