/*
 * Second step of login. When the server answers with a challenge, the stored password is encrypted
 * against it and sent back in an AuthResponse with the user name, and the server's ErrorResponse
 * to that goes to the login's connectionListener. A send failure shows a connection error, and any
 * other exception, encryption included, shows an internal authentication error.
 */
package com.galmelio.client;

import android.util.Log;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntException;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.crypto.PasswordCrypto;
import com.galmelio.client.protocol.AuthChallengeMessage;
import com.galmelio.client.protocol.AuthResponse;
import com.galmelio.client.protocol.ErrorResponse;

class EncryptedAuthListener implements GruntListener {
	final LoginListener login;
	
	EncryptedAuthListener(LoginListener login) {
		this.login = login;
	}
	
	@Override
	public void onReceive(GruntConnection c, GruntMessage m) {
		handleChallenge(c, (AuthChallengeMessage)m);
	}

	public void handleChallenge(GruntConnection c, AuthChallengeMessage msg) {
		try {
			String encryptedPassword = PasswordCrypto.encrypt(login.main.password, msg.challenge);
			
			AuthResponse response = new AuthResponse();
			response.setAsReplyTo(msg);
			response.encryptedPassword = encryptedPassword;
			response.name = login.main.userName;
			response.setListener(ErrorResponse.class, login.connectionListener);
			
			try {
				// If the connection was built with retryOnFailure, send2 reconnects and resends in
				// the background instead of throwing, so the inner catch only runs otherwise.
				login.main.gameConnection.send2(response);
			} catch (GruntException e) {
				Log.e(PKMain2.TAG, "Problem Sending RequestAuthChallenge message", e);
				login.showError(login.main.getText(R.string.error_boot_problem_connectiong_to_server).toString());
			}
		} catch (Exception e) {
			// If we can't generate the encrypted data; just give up
			Log.e(PKMain2.TAG, "Unable to generated encryptedData", e);
			login.showError(login.main.getText(R.string.error_boot_internal_problem_authenticating_with_server).toString());
		}			
	}
}
