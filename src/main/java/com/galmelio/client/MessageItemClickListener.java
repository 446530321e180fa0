/*
 * When a row in the inbox list is tapped, it shows that message's actions in a list dialog.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.Animation2;

import java.util.Iterator;
import java.util.List;

class MessageItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

  final InboxPage host;

  MessageItemClickListener(InboxPage inboxpage)
  {
    host = inboxpage;
  }

  @Override
  public void onItemClick(AdapterView adapterview, View view, int i, long l)
  {
    List list = host.activity.playerState.getMessages();
    // The position is reversed the same way MessageListAdapter reverses it, so the tapped row maps
    // to the message it shows. For example, with 4 messages, row 0 is index 3, the newest.
    Animation2 message = (Animation2)list.get((list.size() - 1) - i);
    List actions = message.actions;
    // A message with no actions still opens the dialog, with an empty label array.
    CharSequence labels[] = new CharSequence[actions.size()];
    int j = 0;
    Iterator iterator = actions.iterator();
    do
    {
      if (!iterator.hasNext())
        break;
      ActionMessage actionmessage = (ActionMessage)iterator.next();
      labels[j] = actionmessage.targetName;
      j++;
    } while (true);
    host.activity.host.showListDialog("Select Action Message", labels, true, new ReplyChoiceListener(this, actions, message));
  }
}
