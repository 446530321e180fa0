/*
 * Builds the chat room list screen. It swaps in the chat_rooms layout, hides the actions button,
 * sets the title, and wires a ChatRoomAdapter with key and item click listeners to the list.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

class ChatRoomsScreen implements ActionHandler {
  final PKMain2 activity;
  @Override
  public String getTitle() {
    return "pkclient://chat";
  }

  ChatRoomsScreen(PKMain2 a) {
    this.activity = a;
  }

  @Override
  public void show() {
    activity.setGameLayout(R.layout.chat_rooms);
    activity.dialogHelper.setActionsButtonVisibility(View.INVISIBLE);
    TextView titleView = (TextView) activity.findViewById(R.id.titlebar);
    titleView.setText(R.string.title_chat_rooms);

    ListView listView = (ListView) activity.findViewById(R.id.list);
    final ChatRoomAdapter adapter = new ChatRoomAdapter(this);
    listView.setAdapter(adapter);
    listView.setOnKeyListener(new ChatRoomKeyListener(this, listView));
    listView.setOnItemClickListener(new ChatRoomItemClickListener(this));
    // Starts the list at its first row each time the screen is shown.
    listView.setSelection(0);
  }

  @Override
  public void setProgress(int progress) {
  }

  /**
   * No observer is registered in show, so dismiss has nothing to remove.
   */
  @Override
  public void dismiss() {
  }
}
