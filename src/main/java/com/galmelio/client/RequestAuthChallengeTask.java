/*
 * First step of login. It registers the login's loginListener for the AuthChallengeMessage reply,
 * calls prepareLogin and sends a RequestAuthChallenge. A GruntException from either call shows the
 * connection error.
 */
package com.galmelio.client;

import android.util.Log;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.protocol.RequestAuthChallenge;
import com.galmelio.client.protocol.AuthChallengeMessage;

class RequestAuthChallengeTask implements Runnable {
	final LoginListener login;
	
	RequestAuthChallengeTask(LoginListener login) {
		this.login = login;
	}

	@Override
	public void run() {
		// Request auth challenge now
		RequestAuthChallenge requestChallenge = new RequestAuthChallenge();
		// The listener is set before anything is sent, so the challenge reply has a handler
		// whenever it arrives.
		requestChallenge.setListener(AuthChallengeMessage.class, login.loginListener);
		try {
			login.main.prepareLogin();
			login.main.gameConnection.send2(requestChallenge);
		} catch (GruntException e) {
			Log.e(PKMain2.TAG, "Problem Sending RequestAuthChallenge message", e);
			login.showError(login.main.getText(R.string.error_boot_problem_connectiong_to_server).toString());
		}
	}
}
