/*
 * Confirm handler for a number-entry dialog. An empty field just hides the keyboard and closes the
 * dialog, without calling back. Otherwise the text must parse as a non-negative int; then the
 * keyboard is hidden, the dialog closed and the number passed to the callback. Invalid input only
 * shows a long message and leaves the dialog open for correction.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galmelio.client.R;

class NumberInputConfirmListener implements View.OnClickListener {

	final DialogHelper host;
	final EditText input;
	final InputMethodManager inputMethod;
	final Dialog dialog;
	final NumberSelectionListener callback;
	
	NumberInputConfirmListener(DialogHelper host, EditText input,
			InputMethodManager inputMethod, Dialog dialog, NumberSelectionListener callback) {
		this.host = host;
		this.input = input;
		this.inputMethod = inputMethod;
		this.dialog = dialog;
		this.callback = callback;
		
	}
	
	public void onClick(View v) {
		if (input.getText().length() == 0) {
			inputMethod.hideSoftInputFromWindow(input.getWindowToken(), 0);
			dialog.dismiss();
		} else {
			try {
				// Text beyond int range, such as 3000000000, also throws NumberFormatException and
				// gets the not-an-integer message.
				int count = Integer.parseInt(input.getText().toString());
				// Negative values are rejected and the dialog stays open.
				if (count < 0) {
					host.showLongMessage(host.getText(R.string.negative_numbers_are_invalid));
				} else {
					inputMethod.hideSoftInputFromWindow(input.getWindowToken(), 0);
					dialog.dismiss();
					callback.onOptionSelected(count);
				}
			} catch (NumberFormatException nFE) {
				// Not an integer; report it and keep the dialog open.
				host.showLongMessage(host.getText(R.string.thats_not_an_integer));
			}
		}
	}

}
