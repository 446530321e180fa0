/*
 * Deletes the saved username and password, marks main as logged out and finishes the activity. A
 * failed commit is only logged, so logout goes ahead even if the credentials stay stored.
 */
package com.galmelio.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

class LogoutTask extends ClickTask {

	final PKMain2 main;

	LogoutTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		final SharedPreferences.Editor editor = main.getSharedPreferences(
				"persInfoPreferences", Context.MODE_PRIVATE).edit();
		editor.remove("username");
		editor.remove("password");
		if (!editor.commit())
			Log.e(PKMain2.TAG,
					"Unable to remove username and password from perferences");
		main.loggedOut = true;
		main.finish();
	}

}
