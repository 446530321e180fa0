/*
 * Runs when a dialog closes, clearing the helper's showing flag and removing the overlay view from
 * the given layout.
 */
package com.galmelio.client.cache;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

class OverlayDismissListener implements DialogInterface.OnDismissListener {
    final DialogHelper dialogHelper;
    final FrameLayout layout;
    final View overlay;

    OverlayDismissListener(DialogHelper dialogHelper, FrameLayout layout, View overlay) {
        this.dialogHelper = dialogHelper;
        this.layout = layout;
        this.overlay = overlay;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialogHelper.dialogShowing = false;
        // If the overlay is no longer a child of the layout, removeView leaves the layout
        // unchanged.
        this.layout.removeView(this.overlay);
    }
}
