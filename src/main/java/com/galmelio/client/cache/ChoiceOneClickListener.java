/*
 * Click handler for a PromptDialog choice row. It hides the dialog layout, then reports choice
 * index 1 to the ChoiceListener.
 */
package com.galmelio.client.cache;

import android.view.View;

class ChoiceOneClickListener implements View.OnClickListener {
    final PromptDialog host;

    final ChoiceListener listener;

    ChoiceOneClickListener(PromptDialog promptDialog, ChoiceListener choiceListener) {
        host = promptDialog;
        listener = choiceListener;
    }

    @Override
    public void onClick(View view) {
        host.dialogLayout.setVisibility(View.GONE);
        listener.onChoiceSelected(1);
    }
}
