/*
 * When the inbox action button is clicked, it offers the actions cached for the inbox screen in a
 * list dialog.
 */
package com.galmelio.client;

import android.view.View;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ActionSet;

import java.util.Iterator;
import java.util.List;

class InboxClickListener
    implements android.view.View.OnClickListener
{

  final InboxPage host;

  InboxClickListener(InboxPage inboxpage)
  {
    host = inboxpage;
  }

  @Override
  public void onClick(View view)
  {
    // If no action set is cached under this key, or it has no actions, the click does nothing.
    ActionSet actionset = host.activity.screenCache.get("pkclient://inbox");
    if (actionset != null && !actionset.actions.isEmpty())
    {
      List list = actionset.actions;
      CharSequence labels[] = new CharSequence[list.size()];
      int i = 0;
      Iterator iterator = list.iterator();
      do
      {
        if (!iterator.hasNext())
          break;
        ActionMessage actionmessage = (ActionMessage)iterator.next();
        // Labels keep the order of the list, so a position picked in the dialog matches the same
        // index in the list given to SendChoiceListener.
        labels[i] = actionmessage.targetName;
        i++;
      } while (true);
      host.activity.host.showListDialog("Actions", labels, true, new SendChoiceListener(this, list, actionset));
    }
  }
}
