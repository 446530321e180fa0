/*
 * Routes each incoming chat line to the chat store, the dialog helper and, for the map room, the
 * map controller. The store is appended to first, so the store handed to showResult already holds
 * the new line.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ChatMessage;

class ChatListener implements GruntListener {

	final PKMain2 main;

	ChatListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (ChatMessage) message);
	}

	public void handleMessage(final GruntConnection connection,
			final ChatMessage chat) {
		// The line is filed under its room (body), shown in the chat bar (a touch opens the room)
		// and, for the map room, over the sender's marker.
		main.chatStore.appendMessage(chat);
		main.dialogHelper.showResult(chat, main.chatStore, new DeferredMessageRunnable(this, chat));
		// body must not be null here; mapController may be null, and then only the map update is
		// skipped.
		if (chat.body.equals("MAP") && main.mapController != null)
			main.mapController.onChat(chat);
	}
}
