/*
 * Shows the text of each error response from the server through the UI host's error display.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ErrorResponse;

/**
* Error message listener
*/
class ReloadListener implements GruntListener
{
	ReloadListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		// The listener must be registered only for ErrorResponse messages, or this cast fails.
		handleMessage(connection, (ErrorResponse)message);
	}

	public void handleMessage(GruntConnection connection, ErrorResponse msg) {
		game.uiHost.showError(msg.message);
	}
}
