/*
 * Loads the saved username and password from "persInfoPreferences" into main. It then reports to
 * the boot state machine, at INIT_LOAD_PREF, whether both values were found.
 */
package com.galmelio.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galmelio.client.crypto.PasswordCrypto;

class LoadCredentialsTask extends ClickTask {

	final PKMain2 main;

	LoadCredentialsTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		final SharedPreferences preferences = main.getSharedPreferences(
				"persInfoPreferences", Context.MODE_PRIVATE);
		main.username = preferences.getString("username", null);
		main.password = preferences.getString("password", null);

		// Both values are needed; a saved name without a password counts as FAILURE.
		if (main.username != null && main.password != null) {
			// The settings form checks the old password against this.
			try {
				main.storedPassword = PasswordCrypto.encrypt(main.password);
			} catch (Exception e) {
				Log.e(PKMain2.TAG, "Unable to mod password", e);
			}
			main.bootStateMachine.setState(StartupState.INIT_LOAD_PREF, AccountState.SUCUESS);
		} else
			main.bootStateMachine.setState(StartupState.INIT_LOAD_PREF, AccountState.FAILURE);
	}

}
