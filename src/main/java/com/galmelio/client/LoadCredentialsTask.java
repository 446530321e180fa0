package com.galmelio.client;

import android.content.SharedPreferences;

class LoadCredentialsTask extends ClickTask {

	final PKMain2 main;

	LoadCredentialsTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		final SharedPreferences preferences = main.getSharedPreferences(
				"persInfoPreferences", 0);
		main.username = preferences.getString("username", null);
		main.password = preferences.getString("password", null);

		if (main.username != null && main.password != null)
			main.bootStateMachine.setState(StartupState.INIT_LOAD_PREF, AccountState.SUCUESS);
		else
			main.bootStateMachine.setState(StartupState.INIT_LOAD_PREF, AccountState.FAILURE);
	}

}
