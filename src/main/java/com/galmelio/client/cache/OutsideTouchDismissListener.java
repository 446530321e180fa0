/*
 * Touch handler that dismisses a dialog when a touch lands above the top edge of the view with id
 * content, and otherwise lets the event pass on.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.galmelio.client.R;

class OutsideTouchDismissListener implements View.OnTouchListener {
    final DialogHelper dialogHelper;

    final Dialog dialog;

    OutsideTouchDismissListener(DialogHelper dialogHelper, Dialog dialog) {
        this.dialogHelper = dialogHelper;
        this.dialog = dialog;
    }

    // Dismisses the dialog on touches above the content view.
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // For example, with the content top at 300, a touch at y 120 dismisses the dialog and is
        // consumed, while y 400 returns false for normal handling.
        if (motionEvent.getY() >= view.findViewById(R.id.content).getTop()) {
            return false;
        }
        this.dialog.dismiss();
        return true;
    }
}
