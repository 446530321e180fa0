/*
 * Click handler for a number dialog's confirm button: empty text just closes the dialog, a
 * non-negative integer goes to the callback before the dialog closes, and anything else shows a
 * long message and leaves the dialog open.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.galmelio.client.R;

class NumberInputClickListener implements View.OnClickListener {
    final DialogManager dialogManager;
    final EditText val$input;
    final Dialog val$dialog;
    final NumberSelectionListener val$numberCallback;

    NumberInputClickListener(DialogManager dialogManager, EditText input, Dialog dialog, NumberSelectionListener numberCallback) {
        this.dialogManager = dialogManager;
        this.val$input = input;
        this.val$dialog = dialog;
        this.val$numberCallback = numberCallback;
    }

    @Override
    public void onClick(View v) {
        if (this.val$input.getText().length() == 0) {
            this.val$dialog.dismiss();
            return;
        }

        try {
            // Input such as "-4" parses but is turned away below, while "abc" or "99999999999"
            // throws and reaches the catch.
            int input = Integer.parseInt(this.val$input.getText().toString());
            if (input >= 0) {
                // The callback runs before dismiss, so it sees the dialog still showing.
                this.val$numberCallback.onOptionSelected(input);
                this.val$dialog.dismiss();
            } else {
                this.dialogManager.showLongMessage(this.dialogManager.getText(R.string.negative_numbers_are_invalid));
            }
        } catch (NumberFormatException e) {
            this.dialogManager.showLongMessage(this.dialogManager.getText(R.string.thats_not_an_integer));
        }

    }
}
