/*
 * Removes a topic from the message board by the topicId of a DeleteTopicMessage. Registration must
 * be for that message type only, because onReceive casts without a check and any other type throws
 * ClassCastException.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.DeleteTopicMessage;

class TopicDeletedListener implements GruntListener {

	final PKMain2 main;

	TopicDeletedListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (DeleteTopicMessage) message);
	}

	public void handleMessage(final GruntConnection connection,
			final DeleteTopicMessage message) {
		main.messageBoard.removeTopic(message.topicId);
	}
}
