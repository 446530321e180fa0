/*
 * Shows the new topic form with a length-capped text field, a character-limit label given to
 * CharCountWatcher2, and a send button handled by PersonalMessageClickListener. If a player name
 * is waiting in currentPlayerName, it fills the recipient field once and then clears it.
 */
package com.galmelio.client;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class NewTopicScreen implements ActionHandler {
	final PKMain2 activity;

	NewTopicScreen(PKMain2 a) {
		this.activity = a;
	}

	@Override
	public void setProgress(int progress) {
	}

	@Override
	public void dismiss() {
	}

	@Override
	public String getTitle() {
		return "pkclient://newtopic";
	}

	@Override
	public void show() {
		activity.setGameLayout(R.layout.new_topic);
		activity.dialogHelper.setActionsButtonVisibility(View.INVISIBLE);
		int messageLength = activity.dialogHelper.getHelpStrings().getInt("message_length");
		TextView titleView = (TextView) activity.findViewById(R.id.titlebar);
		titleView.setText(R.string.title_write_pm);
		EditText messageText = (EditText) activity.findViewById(R.id.text);
		messageText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				messageLength) });
		final TextView labelCharLimit = (TextView) activity
				.findViewById(R.id.label_char_limit);

		final int charLimit = messageLength;

		messageText.addTextChangedListener(new CharCountWatcher2(this,
				labelCharLimit, charLimit));
		// Concatenation makes this text, not a resource id passed to setText.
		labelCharLimit.setText(charLimit + "");
		if (activity.currentPlayerName != null) {
			activity.dialogHelper.findTextView(R.id.to).setText(
					activity.currentPlayerName);
			// Clearing the name keeps a later show from prefilling it again; focus then goes to
			// the message because the recipient is already filled.
			activity.currentPlayerName = null;
			messageText.requestFocus();
		} else {
			activity.findViewById(R.id.to).requestFocus();
		}

		activity.dialogHelper.setClickListener(R.id.button_send,
				new PersonalMessageClickListener(this));
	}
}
