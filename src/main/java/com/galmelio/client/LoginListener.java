/*
 * Handles the server's ConnectToMessage by pointing the game connection at the given host and port
 * and connecting, handing it two tasks that keep a reference back to this listener. showError
 * picks where an error goes. During DOWNLOAD_DATA it is stored in bootErrorMessage and that step
 * is marked FAILURE; otherwise it is shown in a dialog.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ConnectToMessage;

class LoginListener implements GruntListener {

	final PKMain2 main;
	GruntListener loginListener;
	GruntListener connectionListener;

	LoginListener(final PKMain2 main) {
		this.main = main;
		this.connectionListener = new AuthRetryListener(this);
		this.loginListener = new EncryptedAuthListener(this);
	}

	@Override
	public void onReceive(final GruntConnection connection,
			final GruntMessage message) {
		handleMessage(connection, (ConnectToMessage) message);
	}

	final void showError(final String error) {
		if (main.bootStateMachine.getCurrentState().equals(StartupState.DOWNLOAD_DATA)) {
			main.bootErrorMessage = error;
			main.bootStateMachine.setState(StartupState.DOWNLOAD_DATA, AccountState.FAILURE);
		} else
			main.dialogHelper.showMessage(error);
	}

	public void handleMessage(final GruntConnection connection,
			final ConnectToMessage connectToMessage) {
		// The address is set before connect() is called, since connect takes no host or port of
		// its own.
		main.gameConnection.setAddress(connectToMessage.host,
				connectToMessage.port);
		main.gameConnection.connect(new RequestAuthChallengeTask(this),
				new ShowConnectErrorTask(this));
	}
}
