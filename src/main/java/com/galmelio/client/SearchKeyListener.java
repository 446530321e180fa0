/*
 * Text key listener for the player search field that starts a name search on Enter and handles
 * other keys as normal text input.
 */
package com.galmelio.client;

import android.text.Editable;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

class SearchKeyListener extends TextKeyListener {
	final PKMain2 activity;

	SearchKeyListener(PKMain2 a, Capitalize autoCapital, boolean autoText) {
		super(autoCapital, autoText);
		this.activity = a;
	}

	@Override
	public boolean onKeyDown(View view, Editable content, int keyCode,
			KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			activity.requestPlayersByName(((EditText) view).getText()
					.toString());
			// Returning true consumes Enter, so the default handling never sees it.
			result = true;
		} else {
			result = super.onKeyDown(view, content, keyCode, event);
		}
		return result;
	}
}
