/*
 * Starts a login by asking the server for an auth challenge. execute() marks SEND_LOGIN_MESSAGE as
 * UNKNOWN and shows loading step 3 with the logging-in text. It then sends a RequestAuthChallenge,
 * whose AuthChallengeMessage reply goes to loginListener and whose ErrorResponse reply goes to
 * connectionListener. If send throws, bootErrorMessage gets a connection-problem text and the step
 * is marked FAILURE.
 */
package com.galmelio.client;

import android.util.Log;

import com.perblue.grunt.translate.GruntException;
import com.perblue.grunt.translate.GruntListener;
import com.galmelio.client.protocol.AuthChallengeMessage;
import com.galmelio.client.protocol.ErrorResponse;
import com.galmelio.client.protocol.RequestAuthChallenge;

class SendLoginTask extends ClickTask {

	final PKMain2 main;
	/**
	 * The three listeners are created once per task, and each keeps this task as its owner.
	 */
	GruntListener challengeListener;
	GruntListener connectionListener;
	private GruntListener loginListener;

	SendLoginTask(final PKMain2 main) {
		super();
		this.main = main;
		this.challengeListener = new LoginSuccessListener(this);
		this.connectionListener = new LoginResultListener(this);
		this.loginListener = new AuthChallengeListener2(this);
	}

	@Override
	public void execute() {
		main.bootStateMachine.setState(StartupState.SEND_LOGIN_MESSAGE, AccountState.UNKNOWN);
		main.addPage(main.loadingPage);
		main.setLoadingStep(3);
		main.dialogHelper.findTextView(R.id.label_bootmessage)
				.setText(R.string.boot_loggingin);
		main.dialogHelper.findTextView(R.id.label_more_info).setText("");
		final RequestAuthChallenge request = new RequestAuthChallenge();
		request.setListener(AuthChallengeMessage.class, loginListener);
		request.setListener(ErrorResponse.class, connectionListener);
		try {
			main.gameConnection.send(request);
		} catch (GruntException e) {
			Log.e(PKMain2.TAG, "Problem Sending RequestAuthChallenge message",
					e);
			main.bootErrorMessage = main.getText(
					R.string.error_boot_problem_connectiong_to_server)
					.toString();
			main.bootStateMachine.setState(StartupState.SEND_LOGIN_MESSAGE, AccountState.FAILURE);
		}
	}

}
