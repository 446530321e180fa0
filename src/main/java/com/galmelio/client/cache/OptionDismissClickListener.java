/*
 * Button handler that passes its fixed option index to the SelectCallback and then dismisses the
 * dialog.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.View;

class OptionDismissClickListener implements View.OnClickListener {
    final DialogHelper dialogHelper;

    final SelectCallback optionCallback;

    final int index;

    final Dialog dialog;

    OptionDismissClickListener(DialogHelper dialogHelper, SelectCallback selectCallback, int i, Dialog dialog) {
        this.dialogHelper = dialogHelper;
        this.optionCallback = selectCallback;
        this.index = i;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The callback runs before dismissal, while the dialog is still showing. If it throws, the
        // dialog stays open.
        this.optionCallback.onSelect(this.index);
        this.dialog.dismiss();
    }
}
