/*
 * Handles item insertion messages. It first localizes each action's type and note in place, then
 * hands the message to the overlay for the item's map and to the player's state. When the inserted
 * item is the player's own element, it copies current and maximum HP into the player state and
 * refreshes the HUD.
 */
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
		// Localizing before anything else runs means the overlay and the player state both receive
		// the translated strings, because both get this same message object.
		for (ActionMessage m : msg.item.actions)
		{
			m.actionType = game.localize(m.actionType);
			m.note = game.localize(m.note);
		}
		MarkerOverlay overlay = game.getMapControllerFor(msg.item.location.mapName);
		if (overlay != null) overlay.onItemInserted(msg);
		game.playerState.insertItem(msg);
		if (msg.item.elementId.equals(game.playerState.getUserId()))
		{
			game.playerState.getHealth();
			game.playerState.setHealth(msg.item.currentHp);
			game.playerState.setMaxHealth(msg.item.maxHp);
			game.refreshHudStats();
		}
	}
}
