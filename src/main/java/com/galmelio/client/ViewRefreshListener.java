/*
 * When the message list changes, it refreshes the inbox adapter and then calls the page's
 * saveLastMessageTime.
 */
package com.galmelio.client;

import android.widget.BaseAdapter;

class ViewRefreshListener implements SimpleCallback
{

  final InboxPage host;
  final BaseAdapter adapter;

  ViewRefreshListener(InboxPage inboxpage, BaseAdapter baseadapter)
  {
    host = inboxpage;
    adapter = baseadapter;
  }

  @Override
  public void onMessagesChanged()
  {
    adapter.notifyDataSetChanged();
    host.saveLastMessageTime();
  }
}
