/*
 * Saves the server's choice of whether to show the beta switch into the private
 * "persInfoPreferences" store under "ShowBetaSwitchFlag", so other code can read it after this
 * message is handled.
 */
package com.galmelio.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ShowBetaSwitch;

class BetaSwitchListener implements GruntListener {

	final PKMain2 main;

	BetaSwitchListener(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (ShowBetaSwitch) message);
	}

	public void handleMessage(final GruntConnection connection,
			final ShowBetaSwitch show) {
		final SharedPreferences.Editor editor = main.getSharedPreferences(
				"persInfoPreferences", Context.MODE_PRIVATE).edit();
		editor.putBoolean("ShowBetaSwitchFlag", show.showBetaSwitch);
		// commit() writes synchronously before returning; its boolean result is ignored here.
		editor.commit();
	}
}
