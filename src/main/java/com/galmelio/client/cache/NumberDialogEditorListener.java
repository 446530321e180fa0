/*
 * Handles the keyboard's done action in a whole-number entry dialog. Empty text closes the dialog
 * with no result, a non-negative integer closes it and is passed to the callback, and negative or
 * unparseable text keeps the dialog open and shows a long message. Each path that closes the
 * dialog hides the soft keyboard first.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelio.client.R;

class NumberDialogEditorListener implements TextView.OnEditorActionListener {
    final DialogHelper dialogHelper;
    final EditText val$input;
    final InputMethodManager val$inputMethod;
    final Dialog val$dialog;
    final NumberSelectionListener val$numberCallback;

    NumberDialogEditorListener(DialogHelper dialogHelper, EditText input, InputMethodManager inputMethod, Dialog dialog, NumberSelectionListener numberCallback) {
        this.dialogHelper = dialogHelper;
        this.val$input = input;
        this.val$inputMethod = inputMethod;
        this.val$dialog = dialog;
        this.val$numberCallback = numberCallback;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId == 6) {
            if (this.val$input.getText().length() == 0) {
                this.val$inputMethod.hideSoftInputFromWindow(this.val$input.getWindowToken(), 0);
                this.val$dialog.dismiss();
                return true;
            } else {
                try {
                    // parseInt accepts a leading minus and rejects text such as "1.5" or values
                    // beyond int range, e.g. "3000000000", which land in the catch.
                    int input = Integer.parseInt(this.val$input.getText().toString());
                    if (input >= 0) {
                        this.val$inputMethod.hideSoftInputFromWindow(this.val$input.getWindowToken(), 0);
                        this.val$dialog.dismiss();
                        // Here the dialog is dismissed before the callback runs, the reverse of
                        // the order in NumberInputClickListener.
                        this.val$numberCallback.onOptionSelected(input);
                    } else {
                        this.dialogHelper.showLongMessage(this.dialogHelper.getText(R.string.negative_numbers_are_invalid));
                    }
                } catch (NumberFormatException e) {
                    this.dialogHelper.showLongMessage(this.dialogHelper.getText(R.string.thats_not_an_integer));
                }

                // True is returned even on invalid input, so the done action is consumed and the
                // text stays in the field for correction.
                return true;
            }
        } else {
            return false;
        }
    }
}
