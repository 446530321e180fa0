/*
 * Adds a newly posted topic, with its author and text, to the message board. The flag is true only
 * when the author's userName differs from the player's name, so topics the player wrote pass
 * false; userName must not be null.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.NewTopic;

class UnitListener implements GruntListener {

	final PKMain2 main;

	UnitListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (NewTopic) message);
	}

	public void handleMessage(final GruntConnection connection,
			final NewTopic topic) {
		main.messageBoard.addTopic(topic.author, topic.text,
				!topic.author.userName.equals(main.playerState.getName()));
	}
}
