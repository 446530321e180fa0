package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ItemInsert;

import java.util.List;

/**
* Item insertion listener
*/
class ListUpdateListener implements GruntListener
{
	ListUpdateListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		handleMessage(connection, (ItemInsert)message);
	}

	public void handleMessage(GruntConnection connection, ItemInsert msg) {
		// Action text is localized in place before the overlay and player state see the message,
		// so both get the localized strings.
		for (ActionMessage m : (List<ActionMessage>)msg.data.actions)
		{
			m.actionType = game.serverStatus.localize(m.actionType);
			m.note = game.serverStatus.localize(m.note);
		}
		MarkerOverlay overlay = game.getMapControllerFor(msg.data.element.mapName);
		if (overlay != null) overlay.update(msg);
		game.playerState.applyItemInsert(msg);
		// Health here comes from the item data and, unlike the HP and attack listeners, never
		// opens the respawn dialog.
		if (msg.data.charId.equals(game.playerState.getCharId()))
		{
			game.playerState.getHealth();
			game.playerState.setHealth(msg.data.health);
			game.playerState.setMaxHealth(msg.data.maxHealth);
			game.refreshHudStats();
		}
	}
}
