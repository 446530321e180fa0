/*
 * Click handler for a PromptDialog choice row. It hides the dialog layout, then reports choice
 * index 0, the first of the indices used by these handlers.
 */
package com.galmelio.client.cache;

import android.view.View;

class ChoiceZeroClickListener implements View.OnClickListener {
    final PromptDialog host;

    final ChoiceListener listener;

    ChoiceZeroClickListener(PromptDialog promptDialog, ChoiceListener choiceListener) {
        host = promptDialog;
        listener = choiceListener;
    }

    @Override
    public void onClick(View view) {
        host.dialogLayout.setVisibility(View.GONE);
        listener.onChoiceSelected(0);
    }
}
