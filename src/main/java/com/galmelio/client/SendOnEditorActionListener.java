/*
 * Sends the chat message when the soft keyboard's Send action fires.
 */
package com.galmelio.client;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SendOnEditorActionListener implements TextView.OnEditorActionListener {
	final ChatRoomScreen chat;

	SendOnEditorActionListener(ChatRoomScreen chat) {
		super();
		this.chat = chat;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			this.chat.send();

			return true;
		}

		// Other actions return false so the view keeps its default handling.
		return false;
	}
}
