/*
 * Stores the username and password, then switches from the boot screens to the main view.
 */
package com.galmelio.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

class SaveCredentialsTask extends ClickTask {

	final PKMain2 main;

	SaveCredentialsTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		final SharedPreferences.Editor editor = main.getSharedPreferences(
				"persInfoPreferences", Context.MODE_PRIVATE).edit();
		editor.putString("username", main.username);
		editor.putString("password", main.password);
		if (!editor.commit())
			Log.e(PKMain2.TAG,
					"Unable to store username and password to preferences");
		main.setContentView(main.rootView);
		main.addPage(main.mainPage);
		// The boot pages are released here. Any task that adds loadingPage, loginPage or
		// createCharacterPage afterwards would pass null, so this must run only once boot is done.
		main.loadingPage = null;
		main.loginPage = null;
		main.errorPage = null;
		main.createCharacterPage = null;
	}

}
