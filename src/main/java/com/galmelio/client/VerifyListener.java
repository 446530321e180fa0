/*
 * Handles an email verification request by storing the message's email on the game. It then moves
 * the boot state machine's DOWNLOAD_DATA step into the VERIFY state.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.RequestEmailMessage;

/**
* Email verification request listener
*/
class VerifyListener implements GruntListener
{
	VerifyListener(PKMain2 game)
	{
		super();
		this.game = game;
	}

	final PKMain2 game;

	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		handleMessage(connection, (RequestEmailMessage)message);
	}

	public void handleMessage(GruntConnection connection, RequestEmailMessage msg) {
		// The email is stored first, so it is already set when the state change takes effect.
		game.email=msg.email;
		game.bootStateMachine.setState(StartupState.DOWNLOAD_DATA,AccountState.VERIFY);
	}
}
