/*
 * Passes the per-folder unread counts from a FolderUnreadCountsResponse straight to the message
 * board. onReceive casts without checking, so the listener must be registered only for that
 * response type.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.FolderUnreadCountsResponse;

class UnreadCountsListener implements GruntListener {

	final PKMain2 main;

	UnreadCountsListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (FolderUnreadCountsResponse) message);
	}

	public void handleMessage(final GruntConnection connection,
			final FolderUnreadCountsResponse message) {
		main.messageBoard.setUnreadCounts(message.unreadCounts);
	}
}
