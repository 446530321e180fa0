/*
 * OK button handler for a text dialog that hands the field's current text to the target and then
 * closes the dialog.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class TextInputOkListener implements View.OnClickListener {
    final DialogManager dialogManager;
    final TextTarget val$textCallback;
    final EditText val$input;
    final Dialog val$dialog;

    TextInputOkListener(DialogManager dialogManager, TextTarget textCallback, EditText input, Dialog dialog) {
        this.dialogManager = dialogManager;
        this.val$textCallback = textCallback;
        this.val$input = input;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Empty text is passed on too; no length check or onCancel call happens here.
        this.val$textCallback.setText(this.val$input.getText());
        this.val$dialog.dismiss();
    }
}
