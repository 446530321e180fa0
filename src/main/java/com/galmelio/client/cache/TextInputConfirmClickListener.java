/*
 * Confirm button handler for a text entry dialog: hides the soft keyboard, hands the typed text to
 * the target and closes the dialog.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class TextInputConfirmClickListener implements View.OnClickListener {
    final DialogHelper dialogHelper;
    final InputMethodManager val$inputMethod;
    final EditText val$input;
    final TextTarget val$textCallback;
    final Dialog val$dialog;

    TextInputConfirmClickListener(DialogHelper dialogHelper, InputMethodManager inputMethod, EditText input, TextTarget textCallback, Dialog dialog) {
        this.dialogHelper = dialogHelper;
        this.val$inputMethod = inputMethod;
        this.val$input = input;
        this.val$textCallback = textCallback;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden using the field's window token before the dialog closes.
        this.val$inputMethod.hideSoftInputFromWindow(this.val$input.getWindowToken(), 0);
        // Empty text is passed on as it is; this handler never calls onCancel.
        this.val$textCallback.setText(this.val$input.getText());
        this.val$dialog.dismiss();
    }
}
