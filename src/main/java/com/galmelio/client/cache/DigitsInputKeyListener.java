/*
 * Digit-only key listener for a number entry field that treats the menu key as a cancel of the
 * number prompt and passes every other key to the stock digit filtering.
 */
package com.galmelio.client.cache;

import android.text.Editable;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;

class DigitsInputKeyListener extends DigitsKeyListener {
    final DialogManager dialogManager;
    final NumberSelectionListener val$numberCallback;

    DigitsInputKeyListener(DialogManager dialogManager, NumberSelectionListener numberCallback) {
        this.dialogManager = dialogManager;
        this.val$numberCallback = numberCallback;
    }

    @Override
    public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
        // 82 is KeyEvent.KEYCODE_MENU
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The callback is told to cancel, but nothing here closes the dialog; that is left to
            // whoever handles onCancel.
            this.val$numberCallback.onCancel();
            // Returning false marks the key as not handled, so later handlers still see it.
            return false;
        }

        return super.onKeyDown(view, content, keyCode, event);
    }
}
