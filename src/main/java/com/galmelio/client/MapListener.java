/*
 * Replaces the message board's comments with those in a GetCommentsResponse, passing along the
 * board's current comment count, read just before the call. onReceive casts blindly, so only that
 * response type may be routed here.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.GetCommentsResponse;

class MapListener implements GruntListener {

	final PKMain2 main;

	MapListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (GetCommentsResponse) message);
	}

	public void handleMessage(final GruntConnection connection,
			final GetCommentsResponse message) {
		main.messageBoard.setComments(message.comments, main.messageBoard.getComments().size());
	}
}
