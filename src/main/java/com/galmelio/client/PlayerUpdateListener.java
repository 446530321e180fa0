/*
 * Forwards map element location changes to the marker overlay found for the message's map type.
 * Nothing else in the game is updated.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.MapElementLocationChangeMessage;

/**
* Map element location change listener
*/
class PlayerUpdateListener implements GruntListener
{
	PlayerUpdateListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		handleMessage(connection, (MapElementLocationChangeMessage)message);
	}

	public void handleMessage(GruntConnection connection, MapElementLocationChangeMessage msg) {
		MarkerOverlay overlay = game.getMapControllerFor(msg.mapType);
		// When no overlay exists for that map type, the message has no effect.
		if (overlay != null) overlay.onLocationChanged(msg);
	}
}
