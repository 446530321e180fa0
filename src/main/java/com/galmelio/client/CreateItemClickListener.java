/*
 * Reacts to a tap on a creation row by looking up the tapped creation type in the current
 * category. It then either asks for a quantity first or requests the creation at once with a count
 * of 1.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import com.galmelio.client.protocol.Category;
import com.galmelio.client.protocol.CreationType;

import java.util.Map;

class CreateItemClickListener implements AdapterView.OnItemClickListener {
    final CreateListScreen2 screen;

    CreateItemClickListener(CreateListScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the category's current creation list are ignored, so a tap on a row
        // that no longer exists does nothing.
        if (position >= 0 && position < ((Category) ((Map) this.screen.activity.creationCategories.get()).get(this.screen.type)).creationTypes.size()) {
            Category category = (Category) ((Map) this.screen.activity.creationCategories.get()).get(this.screen.type);
            final CreationType creationType = category.creationTypes.get(position);
            // When the category needs a count, QuantityPickListener sends the request later with
            // the number the user picks.
            if (category.needsCount) {
                this.screen.activity.ui.showNumberInputDialog(this.screen.activity.ui.getText(R.string.how_many), true, new QuantityPickListener(this, creationType));
            } else {
                this.screen.requestAuthChallenge(creationType.channelTopic, 1);
            }
        }

    }
}
