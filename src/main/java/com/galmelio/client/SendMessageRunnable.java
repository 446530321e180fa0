/*
 * Sends one message on the server connection, running the optional beforeSend hook first.
 */
package com.galmelio.client;

import android.util.Log;

import com.perblue.grunt.translate.GruntException;
import com.perblue.grunt.translate.GruntMessage;

class SendMessageRunnable implements Runnable {
	final ServerConnection outer;
	final Runnable beforeSend;
	final GruntMessage message;

	SendMessageRunnable(ServerConnection outer, Runnable beforeSend, GruntMessage message) {
		super();
		this.outer = outer;
		this.beforeSend = beforeSend;
		this.message = message;
	}

	public void run() {
		if(this.beforeSend != null) {
			this.beforeSend.run();
		}

		try {
			// A send failure is logged and shown to the user as an error, but not rethrown, so the
			// calling thread carries on.
			this.outer.getConnection().send(this.message);
		}
		catch(GruntException ex) {
			Log.e(ServerConnection.TAG, "Problem Sending message :" + this.message, ex);
			this.outer.client.showError(this.outer.client.getText(R.string.error_problem_sending_to_pk3_server));
		}

	}
}
