/*
 * Hands the players list from a ChatActions message to the player action menu's setActions.
 * onReceive casts blindly, so only ChatActions may be routed here.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ChatActions;

class RosterListener implements GruntListener {

	final PKMain2 main;

	RosterListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (ChatActions) message);
	}

	public void handleMessage(final GruntConnection connection,
			final ChatActions roster) {
		main.playerActionMenu.setActions(roster.players);
	}
}
