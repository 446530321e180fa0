/*
 * On a click, looks up the ActionSet that the game's screen cache holds under the page's URL and
 * lists each action's targetName in a dialog. The dialog's callback receives this listener, the
 * raw list and the set.
 */
package com.galmelio.client;

import android.view.View;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ActionSet;

import java.util.List;

/**
 * Opens a choice dialog with the actions cached for a web page's URL.
 */
class ActionsButtonClickListener implements View.OnClickListener {
    final WebPage page;

    ActionsButtonClickListener(WebPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ActionSet actions = page.game.screenCache.get(page.url);
        // A missing or empty set shows no dialog, so the click does nothing.
        if (actions != null && !actions.actions.isEmpty()) {
            List list = actions.actions;
            CharSequence[] labels = new CharSequence[list.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = ((ActionMessage) list.get(i)).targetName;
            }
            page.game.ui.showListDialog("Actions", labels, true, new ItemSelectCallback(this, list, actions));
        }
    }
}
