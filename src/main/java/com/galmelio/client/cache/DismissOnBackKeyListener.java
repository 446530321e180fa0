/*
 * Closes the given dialog when a menu key press begins, leaving all other keys alone.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissOnBackKeyListener implements DialogInterface.OnKeyListener {
    final DialogManager dialogManager;
    final Dialog val$dialog;
    DismissOnBackKeyListener(DialogManager dialogManager, Dialog dialog) {
        this.dialogManager = dialogManager;
        this.val$dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 82 is KeyEvent.KEYCODE_MENU, action 0 is ACTION_DOWN
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only ACTION_DOWN triggers this, so one press dismisses once rather than on both down
            // and up.
            this.val$dialog.dismiss();
        }
        // The key is reported as unhandled in every case, letting the dialog process it normally
        // too.
        return false;
    }
}
