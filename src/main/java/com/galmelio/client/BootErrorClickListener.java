/*
 * Opens the device browser on a server error page when clicked, passing the stored boot error
 * message as a query parameter.
 */
package com.galmelio.client;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.net.URLEncoder;

class BootErrorClickListener implements View.OnClickListener {
	final PKMain2 activity;
	final CharSequence message;

	BootErrorClickListener(PKMain2 a, CharSequence message) {
		this.activity = a;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// URL-encoding keeps spaces and ampersands in the message from breaking the query; for
		// example a b&c becomes a+b%26c.
		String errorUrl = "http://portal.example/ClientBootError.aspx?errorMessage="
				+ URLEncoder.encode(message.toString());
		Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(errorUrl));
		activity.startActivity(browse);
	}
}
