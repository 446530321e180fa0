/*
 * Applies an experience HUD update from the server. Experience and level go to the player state,
 * the bar gets its override text and progress, and the level-up text is kept on main. onReceive
 * casts blindly, so only UpdateEXPHud may be routed here.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.UpdateEXPHud;

class StatsListener implements GruntListener {

	final PKMain2 main;

	StatsListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (UpdateEXPHud) message);
	}

	public void handleMessage(final GruntConnection connection,
			final UpdateEXPHud update) {
		// The bar shows progress of progressMax (or progressText when not empty); the bar keeps no
		// exp or level of its own, so those go to the player state.
		main.playerState.setExperience(update.expValue);
		main.playerState.setLevel(update.levelValue);
		main.hud.experienceView.setOverrideText(update.progressText);
		main.hud.experienceView.setExperience(update.progress, update.progressMax);
		// levelUpText is only stored here and replaces any earlier value; nothing in this method
		// shows it.
		main.levelUpText = update.levelUpText;
	}
}
