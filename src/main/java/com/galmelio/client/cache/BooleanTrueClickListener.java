/*
 * Click handler for a PromptDialog that hides the dialog layout and then reports true to the
 * confirm listener.
 */
package com.galmelio.client.cache;

import android.view.View;

class BooleanTrueClickListener implements View.OnClickListener {
    final PromptDialog host;

    final ToggleListener confirmListener;

    BooleanTrueClickListener(PromptDialog promptDialog, ToggleListener confirmListener) {
        host = promptDialog;
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View view) {
        // The layout is hidden before the callback, so the listener runs with the dialog already
        // gone from view.
        host.dialogLayout.setVisibility(View.GONE);
        confirmListener.onToggled(true);
    }
}
