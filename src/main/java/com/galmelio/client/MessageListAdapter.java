/*
 * Shows the player's messages in the inbox list, newest first. Each row shows the sender, the item
 * icons, any gold, the date and the body. It reads PlayerState's live message list on every call,
 * so counts and rows follow adds and removes once notifyDataSetChanged runs.
 */
package com.galmelio.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.protocol.Animation2;

import java.util.List;

class MessageListAdapter extends BaseAdapter
{

  final InboxPage host;

  MessageListAdapter(InboxPage inboxpage)
  {
    super();
    host = inboxpage;
  }

  @Override
  public int getCount()
  {
    return host.activity.playerState.getMessages().size();
  }

  @Override
  public Object getItem(int i)
  {
    List list = host.activity.playerState.getMessages();
    // Row positions count back from the end of the list, e.g. with 5 messages position 0 is index
    // 4 and position 4 is index 0, because addMessage appends new messages.
    return list.get((list.size() - 1) - i);
  }

  @Override
  public long getItemId(int i)
  {
    // The id is the row position, so a message's id shifts by one each time a newer message
    // arrives.
    return (long)i;
  }

  @Override
  public boolean areAllItemsEnabled()
  {
    return true;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewgroup)
  {
    List list = host.activity.playerState.getMessages();
    Animation2 message = (Animation2)list.get((list.size() - 1) - i);
    // A recycled row is reused as is, and every field below is set again so no value carries over
    // from the message it showed before.
    if (view == null)
      view = host.activity.layoutInflater.inflate(R.layout.message_row, null);
    ((ImageView)view.findViewById(R.id.icon)).setImageDrawable(new CompositeDrawable(host.activity.host, message.items));
    ((TextView)view.findViewById(R.id.label)).setText("From ".concat(String.valueOf(message.sender)));
    // The gold line shows only for a positive amount, for example +25 followed by the gold label.
    // Otherwise it is set to GONE so the row takes no space for it.
    if (message.gold.intValue() > 0)
    {
      ((TextView)view.findViewById(R.id.gold)).setVisibility(View.VISIBLE);
      ((TextView)view.findViewById(R.id.gold)).setText((new StringBuilder()).append("+").append(message.gold).append(" ").append(host.activity.host.getText(R.string.gold)).toString());
      view.requestLayout();
    } else
    {
      ((TextView)view.findViewById(R.id.gold)).setVisibility(View.GONE);
      view.requestLayout();
    }
    ((TextView)view.findViewById(R.id.date)).setText(host.activity.dateFormat.format(message.date));
    ((TextView)view.findViewById(R.id.message)).setText(message.body);
    return view;
  }
}
