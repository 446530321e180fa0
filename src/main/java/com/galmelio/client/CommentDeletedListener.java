/*
 * Removes one comment from the message board when the server reports it deleted, finding it by the
 * message's commentId. Registration must be for DeleteComment only, since onReceive casts without
 * checking.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.DeleteComment;

class CommentDeletedListener implements GruntListener {

	final PKMain2 main;

	CommentDeletedListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (DeleteComment) message);
	}

	public void handleMessage(final GruntConnection connection,
			final DeleteComment message) {
		main.messageBoard.removeComment(message.commentId);
	}
}
