/*
 * Opens an actions dialog for a tapped inventory item. Each action's target name becomes one
 * choice label, and the item with its action list goes to a ChoiceListener.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.Bone;

import java.util.Iterator;
import java.util.List;

class ItemActionClickListener implements AdapterView.OnItemClickListener {
    final ItemsPage screen;

    ItemActionClickListener(ItemsPage screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the player's current item list are ignored.
        if (position >= 0 && position < this.screen.activity.playerState.getItems().size()) {
            Bone item = (Bone) this.screen.activity.playerState.getItems().get(position);
            List actions = item.actions;
            CharSequence[] choices = new CharSequence[actions.size() + (0 != 0 ? 1 : 0)];
            int index = 0;

            // index moves forward with the iterator, so choices[i] is the label of the i-th entry
            // of the actions list passed to ChoiceListener.
            for (Iterator iterator = actions.iterator(); iterator.hasNext(); ++index) {
                ActionMessage action = (ActionMessage) iterator.next();
                choices[index] = action.targetName;
            }

            if (false) {
                choices[index] = this.screen.activity.ui.getText(R.string.help_about);
            }

            // The dialog title is the actions_on text, a space, then the item name.
            this.screen.activity.ui.showListDialog(this.screen.activity.ui.getText(R.string.actions_on) + " " + item.name, choices, true, new ChoiceListener(this, actions, item));
        }

    }
}
