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
		main.hud.expBar.setExpValue(update.expValue);
		main.hud.expBar.setLevelValue(update.levelValue);
		main.hud.expBar.setProgress(update.progress, update.progressMax,
				update.progressText);
		main.levelUpText = update.levelUpText;
	}
}
