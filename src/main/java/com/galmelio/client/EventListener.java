/*
 * Handles map element removal. The message goes to the marker overlay for its map, if one exists.
 * The element is then removed from the player's state in every case.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.MapElementRemovedMessage;

/**
* Map element removed listener
*/
class EventListener implements GruntListener
{
	EventListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		handleMessage(connection, (MapElementRemovedMessage)message);
	}

	public void handleMessage(GruntConnection connection, MapElementRemovedMessage msg) {
		MarkerOverlay overlay = game.getMapControllerFor(msg.mapName);
		// With no overlay for the named map, the map update is skipped, but the player's state
		// below is still updated.
		if (overlay != null) overlay.onElementRemoved(msg);
		game.playerState.removeItem(msg);
	}
}
