/*
 * Applies bounds updates from the server to the game's main map controller. Unlike the per-map
 * listeners, it does no overlay lookup by map name.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.BoundsUpdate;

/**
* Bounds update listener
*/
class RequestListener implements GruntListener
{
	RequestListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		// The listener must be registered only for BoundsUpdate messages, or this cast fails.
		handleMessage(connection, (BoundsUpdate)message);
	}

	public void handleMessage(GruntConnection connection, BoundsUpdate msg) {
		game.mapController.applyBounds(msg);
	}
}
