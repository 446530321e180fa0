/*
 * Runs a player name search with the clicked view's text; the view must be an EditText or the cast
 * fails.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.EditText;

class SearchClickListener implements View.OnClickListener {
	final PKMain2 activity;

	SearchClickListener(PKMain2 a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.requestPlayersByName(((EditText) v).getText().toString());
	}
}
