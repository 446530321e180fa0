/*
 * Click handler that lists the target names of the actions cached under the host screen's title in
 * an Actions dialog. It passes the pick to a CommandPickListener, together with the list and the
 * set. When no set is cached, or the set is empty, the click does nothing.
 */
package com.galmelio.client;

import android.view.View;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ActionSet;

import java.util.Iterator;
import java.util.List;

class GroupActionsClickListener implements View.OnClickListener
{
  final TopicListScreen host;

  GroupActionsClickListener(TopicListScreen topicListScreen)
  {
    host = topicListScreen;
  }

  @Override
  public void onClick(View v)
  {
    ActionSet actions = host.activity.screenCache.get(host.getTitle());
    if ((actions != null) && (!actions.actions.isEmpty())) {
      List as = actions.actions;

      CharSequence[] labels = new CharSequence[as.size()];
      int p = 0;
      for (Iterator it = as.iterator(); it.hasNext(); p++)
      {
        ActionMessage m = (ActionMessage)it.next();
        labels[p] = m.targetName;
      }

      host.activity.ui.showListDialog("Actions", labels, true, new CommandPickListener(this, as, actions));
    }
  }
}
