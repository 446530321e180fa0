/*
 * Handles attack results by passing each message to the overlay for its map, if one exists. When
 * the attacked element is the player, it stores the new health, refreshes the HUD and may open the
 * respawn dialog.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.MapElementAttackResult;

/**
* Attack result listener
*/
class MainStateListener implements GruntListener
{
	MainStateListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		handleMessage(connection, (MapElementAttackResult)message);
	}

	public void handleMessage(GruntConnection connection, MapElementAttackResult msg) {
		MarkerOverlay overlay = game.getMapControllerFor(msg.mapName);
		if (overlay != null) overlay.onAttackResult(msg);
		if (msg.elementId.equals(game.playerState.getUserId()))
		{
			// The old health is read before setHealth so the drop can be detected. For example, 5
			// to 0 opens the respawn dialog, while 0 to -3 does not, since the player was already
			// at zero.
			int health = game.playerState.getHealth();
			game.playerState.setHealth(msg.health);
			game.refreshHudStats();
			if (health > 0 && msg.health <= 0)
				game.showRespawnDialog();
		}
	}
}
