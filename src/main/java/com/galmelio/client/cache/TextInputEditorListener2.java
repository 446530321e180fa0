/*
 * Done-action handler for a text entry dialog that leaves the soft keyboard alone. Empty text
 * cancels through the target, other text is passed to setText, and both paths close the dialog.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

class TextInputEditorListener2 implements TextView.OnEditorActionListener {
    final DialogManager dialogManager;
    final EditText val$input;
    final TextTarget val$textCallback;
    final Dialog val$dialog;

    TextInputEditorListener2(DialogManager dialogManager, EditText input, TextTarget textCallback, Dialog dialog) {
        this.dialogManager = dialogManager;
        this.val$input = input;
        this.val$textCallback = textCallback;
        this.val$dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId == 6) {
            if (this.val$input.getText().length() == 0) {
                this.val$textCallback.onCancel();
                this.val$dialog.dismiss();
                return true;
            }

            // The Editable itself is passed, not a String copy, so the target gets the field's own
            // text object.
            this.val$textCallback.setText(this.val$input.getText());
            this.val$dialog.dismiss();
            return true;
        }
        return false;
    }
}
