/*
 * Handles the server's error reply to a login attempt. Each retry error kind shows the server's
 * message and reconnects to the game server, with NetworkSetupTask3 and DownloadFailureTask as the
 * success and failure steps. Any other kind goes to login.showError.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ErrorResponse;

class AuthRetryListener implements GruntListener {
	final LoginListener login;
	
	AuthRetryListener(LoginListener login) {
		this.login = login;
	}

	@Override
	public void onReceive(GruntConnection c, GruntMessage m) {
		handleAuthResponse(c, (ErrorResponse)m);
	}

	public void handleAuthResponse(GruntConnection c, ErrorResponse msg) {
		switch (msg.errorType) {
		case RETRY:
		case RETRY_YOU_DONT_EXIST:
		case RETRY_CARRIER:
		case RETRY_PHONE_NUMBER:
		case RETRY_NAME:
		case RETRY_PASSWORD:  
		case RETRY_EMAIL:
			login.main.dialogHelper.showMessage(msg.message);
			// The address is reset from ServerConfig before connect, so the new connection opens
			// against the game server.
			login.main.gameConnection.connectToAddress(ServerConfig.gameServerAddress);
			login.main.gameConnection.connect(new NetworkSetupTask3(this), new DownloadFailureTask(this));
			break;
		default:
			login.showError(msg.message);
			break;
		}
	}
}
