/*
 * Opens a SkillLevelPage for the catalog item at the tapped position, passing its skillId.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import com.galmelio.client.protocol.CatalogItem;

class SkillListClickListener implements AdapterView.OnItemClickListener {
    final SkillsPage page;
    
    SkillListClickListener(SkillsPage page) { this.page = page; }
    
    @Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
        // position indexes the catalog items just as SkillListAdapter does, so it must still be in
        // range when the row is tapped.
        CatalogItem item = page.activity.playerState.getCatalog().items.get(position);
        page.activity.startScreen(new SkillLevelPage(page.activity, item.skillId));
    }
}
