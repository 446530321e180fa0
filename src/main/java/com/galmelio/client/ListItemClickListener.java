/*
 * On a tap in the buy-categories list, picks the BuyScreenInfo by row id, has main build a page
 * for it and passes that page to removePage.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import com.galmelio.client.protocol.BuyScreenInfo;

import java.util.List;

class ListItemClickListener implements AdapterView.OnItemClickListener  {

    final BuyCategoriesScreen owner;

    ListItemClickListener(BuyCategoriesScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        List list = owner.categories;
        // The id is checked against categories' size, so a negative id or one past the end does
        // nothing; BuyCategoriesAdapter makes each id equal its position.
        if (id >= 0 && id < list.size()) {
            BuyScreenInfo screenInfo = (BuyScreenInfo) list.get((int) id);

            ActionHandler page = owner.main.createScreenFor(screenInfo);
            owner.main.removePage(page);
        }
    }
}
