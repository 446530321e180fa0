/*
 * Click handler that runs the given action and then cancels the host PromptDialog; if the action
 * throws, the cancel is skipped.
 */
package com.galmelio.client.cache;

import android.view.View;

class RunClickListener implements View.OnClickListener {
    final PromptDialog host;

    final Runnable runnable;

    RunClickListener(PromptDialog promptDialog, Runnable runnable) {
        host = promptDialog;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        runnable.run();
        host.cancel();
    }
}
