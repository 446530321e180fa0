/*
 * Receives topic folder action changes from the network. For each one it stores the message's
 * actions on the game's message board under the message's topic id.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.TopicFolderActionsChange;

/**
* Topic change listener
*/
class CityUpdateListener implements GruntListener
{
	CityUpdateListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		// The listener must be registered only for TopicFolderActionsChange messages; any other
		// message type fails this cast.
		handleMessage(connection, (TopicFolderActionsChange)message);
	}

	public void handleMessage(GruntConnection connection, TopicFolderActionsChange msg) {
		game.messageBoard.setItemValues(msg.topicId, msg.actions);
	}
}
