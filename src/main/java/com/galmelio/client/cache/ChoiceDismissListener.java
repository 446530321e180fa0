/*
 * Clears the helper's dialogShowing flag whenever the dialog it is set on is dismissed, whether
 * through a button, a cancel or a direct dismiss.
 */
package com.galmelio.client.cache;

import android.content.DialogInterface;

class ChoiceDismissListener implements DialogInterface.OnDismissListener {
    final DialogHelper dialogHelper;

    ChoiceDismissListener(DialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialogHelper.dialogShowing = false;
    }
}
