/*
 * Handles HP changes by passing each message to the overlay for its map, if one exists. When the
 * element is the player, it stores the new health and maximum health, refreshes the HUD and may
 * open the respawn dialog.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.MapElementHPChange;

/**
* Player status change listener
*/
class StatusUpdateListener implements GruntListener
{
	StatusUpdateListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		handleMessage(connection, (MapElementHPChange)message);
	}

	public void handleMessage(GruntConnection connection, MapElementHPChange msg) {
		MarkerOverlay overlay = game.getMapControllerFor(msg.mapName);
		if (overlay != null) overlay.onHpChanged(msg);
		if (msg.elementId.equals(game.playerState.getUserId()))
		{
			// The old health is read before the update so a fall to zero can be detected. For
			// example, 12 to 0 opens the dialog, while -1 to 0 does not.
			int health = game.playerState.getHealth();
			game.playerState.setHealth(msg.health);
			game.playerState.setMaxHealth(msg.maxHealth);
			game.refreshHudStats();
			if (health > 0 && msg.health <= 0)
				game.showRespawnDialog();
		}
	}
}
