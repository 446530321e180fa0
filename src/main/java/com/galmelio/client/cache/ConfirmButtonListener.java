/*
 * Click handler that reports a positive answer to a toggle target and then closes the dialog it
 * was built for.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.View;

class ConfirmButtonListener implements View.OnClickListener {
    final DialogManager dialogManager;
    final ToggleListener val$target;
    final Dialog val$dialog;

    ConfirmButtonListener(DialogManager dialogManager, ToggleListener target, Dialog dialog) {
        this.dialogManager = dialogManager;
        this.val$target = target;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The target hears true before the dismiss, so it acts while the dialog is still open.
        this.val$target.onToggled(true);
        this.val$dialog.dismiss();
    }
}
