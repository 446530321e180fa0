/*
 * Handles the keyboard's done action in a number entry dialog without touching the soft keyboard.
 * Empty text closes the dialog, a non-negative integer is passed to the callback and then the
 * dialog closes, and other text shows a long message while the dialog stays open.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelio.client.R;

class NumberInputEditorListener implements TextView.OnEditorActionListener {
    final DialogManager dialogManager;
    final EditText val$input;
    final Dialog val$dialog;
    final NumberSelectionListener val$numberCallback;

    NumberInputEditorListener(DialogManager dialogManager, EditText input, Dialog dialog, NumberSelectionListener numberCallback) {
        this.dialogManager = dialogManager;
        this.val$input = input;
        this.val$dialog = dialog;
        this.val$numberCallback = numberCallback;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId == 6) {
            // An empty field closes the dialog without telling the callback, so the caller gets
            // neither a number nor a cancel.
            if (this.val$input.getText().length() == 0) {
                this.val$dialog.dismiss();
                return true;
            } else {
                try {
                    // Zero is accepted; only values below zero are rejected.
                    int input = Integer.parseInt(this.val$input.getText().toString());
                    if (input >= 0) {
                        this.val$numberCallback.onOptionSelected(input);
                        this.val$dialog.dismiss();
                    } else {
                        this.dialogManager.showLongMessage(this.dialogManager.getText(R.string.negative_numbers_are_invalid));
                    }
                } catch (NumberFormatException e) {
                    this.dialogManager.showLongMessage(this.dialogManager.getText(R.string.thats_not_an_integer));
                }

                return true;
            }
        } else {
            // Other editor actions return false so the text view's default handling still applies.
            return false;
        }
    }
}
