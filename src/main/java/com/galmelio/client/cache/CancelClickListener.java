/*
 * Click handler that passes every click to the host PromptDialog's cancel method, whichever view
 * was clicked.
 */
package com.galmelio.client.cache;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PromptDialog host;

    CancelClickListener(PromptDialog promptDialog) {
        host = promptDialog;
    }

    @Override
    public void onClick(View view) {
        host.cancel();
    }
}
