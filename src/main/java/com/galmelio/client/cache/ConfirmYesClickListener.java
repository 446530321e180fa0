/*
 * Yes/no button handler that reports true to the callback and then dismisses the dialog.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.View;

class ConfirmYesClickListener implements View.OnClickListener {
    final DialogHelper dialogHelper;

    final ToggleListener confirmCallback;

    final Dialog dialog;

    ConfirmYesClickListener(DialogHelper dialogHelper, ToggleListener toggleListener, Dialog dialog) {
        this.dialogHelper = dialogHelper;
        this.confirmCallback = toggleListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The callback runs while the dialog is still showing. If it throws, dismiss is never
        // reached and the dialog stays open.
        this.confirmCallback.onToggled(true);
        this.dialog.dismiss();
    }
}
