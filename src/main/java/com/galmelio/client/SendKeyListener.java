/*
 * Key listener for the chat input that sends the message on Enter and passes every other key to
 * the standard text key listener.
 */
package com.galmelio.client;

import android.text.Editable;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.View;

class SendKeyListener extends TextKeyListener {
	final ChatRoomScreen chat;

	SendKeyListener(ChatRoomScreen chat, TextKeyListener.Capitalize cap, boolean autoText) {
		super(cap, autoText);

		this.chat = chat;
	}

	public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
		// Returning true consumes Enter, so the base listener never handles it.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			this.chat.send();

			return true;
		}

		return super.onKeyDown(view, content, keyCode, event);
	}
}
