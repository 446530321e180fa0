/*
 * Lists the catalog items of the player state on a SkillsPage, one skill_row per item, showing its
 * icon, name and subName.
 */
package com.galmelio.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.protocol.CatalogItem;

class SkillListAdapter extends BaseAdapter {
    final SkillsPage page;
    
    SkillListAdapter(SkillsPage page) { this.page = page; }
    
	@Override
	public int getCount() {
        // getCatalog is called on every access; the catalog must exist, and the count follows its
        // current items.
        return page.activity.playerState.getCatalog().items.size();
    }
	
	@Override
	public Object getItem(int position) {
        return page.activity.playerState.getCatalog().items.get(position);
    }
	
	@Override
	public long getItemId(int position) {
		// The id is just the position in the catalog list.
		return position;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // This uses the same index as SkillListClickListener, so a tapped row maps to the item
        // drawn here.
        CatalogItem item = page.activity.playerState.getCatalog().items.get(position);
		View view;
		// A new row is inflated only when there is no recycled view to reuse.
		if (convertView == null) {
            view = page.activity.layoutInflater.inflate(R.layout.skill_row, null);
		} else {
			view = convertView;
		}
        ImageView image = (ImageView) view.findViewById(R.id.display_layers);
        image.setImageDrawable(new CompositeDrawable(page.activity.dialogs, item.icon));
        TextView textView = (TextView) view.findViewById(R.id.display_string);
        textView.setText(item.name);
        // textView is reused for the second line, which shows the subName.
        textView = (TextView) view.findViewById(R.id.sub_display_string);
        textView.setText(item.subName);
		return view;
	}
}
