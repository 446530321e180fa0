/*
 * Shows the new comment form. The text field is capped at the message_length value from the help
 * strings, and a label starts at that limit and is handed to CharCountWatcher. The send button is
 * wired to SendMessageClickListener.
 */
package com.galmelio.client;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class NewCommentScreen implements ActionHandler {
	final PKMain2 activity;

	NewCommentScreen(PKMain2 a) {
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
		return "pkclient://newcomment";
	}

	@Override
	public void show() {
		activity.setGameLayout(R.layout.new_comment);
		activity.dialogHelper.setActionsButtonVisibility(View.INVISIBLE);
		int messageLength = activity.dialogHelper.getHelpStrings().getInt("message_length");

		TextView titleView = (TextView) activity.findViewById(R.id.titlebar);
		titleView.setText(R.string.title_write_pm);
		EditText messageText = (EditText) activity.findViewById(R.id.text);
		messageText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				messageLength) });
		messageText.requestFocus();

		final TextView charLimitLabel = (TextView) activity
				.findViewById(R.id.label_char_limit);

		final int charLimit = messageLength;
		messageText.addTextChangedListener(new CharCountWatcher(this,
				charLimitLabel, charLimit));
		// Appending an empty string passes text rather than an int, which setText would read as a
		// resource id; a limit of 140 shows 140.
		charLimitLabel.setText(charLimit + "");

		activity.dialogHelper.setClickListener(R.id.button_send,
				new SendMessageClickListener(this));
	}
}
