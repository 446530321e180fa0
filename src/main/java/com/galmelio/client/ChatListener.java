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
		main.topicsView.onChat(chat.channel, chat.requestId);
	}
}
