package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import com.galmelio.client.protocol.ChatChannel;

class ChatRoomItemClickListener implements AdapterView.OnItemClickListener {
    final ChatRoomsScreen owner;

    ChatRoomItemClickListener(ChatRoomsScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes the live room list directly, so the adapter must show
        // getChatRooms() in the same order. The room's chatId doubles as the screen name.
        owner.activity.removePage(owner.activity.getNamedScreen((owner.activity.chatStore.getChatRooms().get(
                position)).chatId));
    }
}
