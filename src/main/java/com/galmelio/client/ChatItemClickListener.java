/*
 * Opens the player action menu for a tapped chat message that someone else sent.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
	final ChatRoomScreen chat;

	ChatItemClickListener(ChatRoomScreen chat) {
		super();
		this.chat = chat;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is checked against the live count from chatStore, so a click on a row that
		// no longer exists is ignored.
		if(position >= 0 && position < this.chat.activity.chatStore.getMessageCount(this.chat.roomId)) {
			com.galmelio.client.protocol.ChatMessage message = this.chat.activity.chatStore.getMessage(position, this.chat.roomId);
			if(!message.sender.equals(this.chat.activity.playerState.getUserId())) {
				this.chat.activity.playerActionMenu.showMenuFor(message);
			}
		}
	}
}
