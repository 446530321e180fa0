/*
 * Handles the keyboard's done action in a text entry dialog. Empty text counts as a cancel and
 * non-empty text goes to the target's setText; either way the soft keyboard is hidden and the
 * dialog closed, and the action is consumed.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

class TextInputEditorListener implements TextView.OnEditorActionListener {
    final DialogHelper dialogHelper;
    final EditText val$input;
    final InputMethodManager val$inputMethod;
    final TextTarget val$textCallback;
    final Dialog val$dialog;

    TextInputEditorListener(DialogHelper dialogHelper, EditText input, InputMethodManager inputMethod, TextTarget textCallback, Dialog dialog) {
        this.dialogHelper = dialogHelper;
        this.val$input = input;
        this.val$inputMethod = inputMethod;
        this.val$textCallback = textCallback;
        this.val$dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId == 6) {
            if (this.val$input.getText().length() == 0) {
                this.val$inputMethod.hideSoftInputFromWindow(this.val$input.getWindowToken(), 0);
                // onCancel runs before dismiss, so the target is told while the dialog is still
                // open.
                this.val$textCallback.onCancel();
                this.val$dialog.dismiss();
                return true;
            }

            this.val$inputMethod.hideSoftInputFromWindow(this.val$input.getWindowToken(), 0);
            this.val$textCallback.setText(this.val$input.getText());
            this.val$dialog.dismiss();
            return true;
        }

        // Other actions return false and fall through to the text view's default handling.
        return false;
    }
}
