/*
 * Applies experience changes to map elements by passing each message to the overlay for its map,
 * if one exists. When the element is the player's own, it also stores the new experience and level
 * and refreshes the compass.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.MapElementExpChange;

/**
* Experience change listener
*/
class ItemChangeListener implements GruntListener
{
	ItemChangeListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		handleMessage(connection, (MapElementExpChange)message);
	}

	public void handleMessage(GruntConnection connection, MapElementExpChange msg) {
		MarkerOverlay overlay = game.getMapControllerFor(msg.mapName);
		if (overlay != null) overlay.onExpChanged(msg);
		// Only the player's own element changes player state; changes for other elements reach
		// only the map overlay.
		if (msg.elementId.equals(game.playerState.getUserId()))
		{
			game.playerState.setExperience(msg.experience);
			game.playerState.setLevel(msg.level);
			game.refreshCompass();
		}
	}
}
