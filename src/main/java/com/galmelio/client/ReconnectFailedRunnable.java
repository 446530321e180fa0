/*
 * Last step after reconnecting fails: it runs the optional onFailure callback first, then logs and
 * shows a send error to the user.
 */
package com.galmelio.client;

import android.util.Log;

class ReconnectFailedRunnable implements Runnable {
	final ServerConnection outer;
	final Runnable onFailure;

	ReconnectFailedRunnable(ServerConnection outer, Runnable onFailure) {
		this.outer = outer;
		this.onFailure = onFailure;
	}

	public void run() {
		if(this.onFailure != null) {
			this.onFailure.run();
		}

		Log.e(ServerConnection.TAG, "Problem reconnecting to server. Giving up.");
		this.outer.client.showError(this.outer.client.getText(R.string.error_problem_sending_to_pk3_server));
	}
}
