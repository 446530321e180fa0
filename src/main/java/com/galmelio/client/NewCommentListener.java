/*
 * Adds a newly posted comment under its topic on the message board. The last argument is true only
 * when the author's userName differs from the player's name, so the player's own comments are
 * passed as false; userName must not be null.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.NewComment;

class NewCommentListener implements GruntListener {

	final PKMain2 main;

	NewCommentListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (NewComment) message);
	}

	public void handleMessage(final GruntConnection connection,
			final NewComment comment) {
		main.messageBoard.addComment(comment.author, comment.topicId,
				!comment.author.userName.equals(main.playerState.getName()));
	}
}
