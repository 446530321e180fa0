/*
 * Adapts the player's item list to list rows. It reads playerState.getItems() on every call, so
 * counts and rows follow the current list, and each row shows the item's layered image and
 * formatted name.
 */
package com.galmelio.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.protocol.Bone;
import com.galmelio.client.views.FormattedTextView;

class ItemListAdapter extends BaseAdapter {
    final ItemsPage screen;

    ItemListAdapter(ItemsPage screen) {
        this.screen = screen;
    }

    @Override
    public int getCount() {
        return this.screen.activity.playerState.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return this.screen.activity.playerState.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when items are added or removed.
        return (long) position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Bone item = (Bone) this.screen.activity.playerState.getItems().get(position);
        View row = convertView;
        // A view is inflated only when there is no row to recycle. A reused row is fully
        // overwritten because its image and label are both set on every call.
        if (convertView == null) {
            row = this.screen.activity.layoutInflater.inflate(R.layout.item_row, (ViewGroup) null);
        }

        ((ImageView) row.findViewById(R.id.item_image)).setImageDrawable(new CompositeDrawable(this.screen.activity.ui, item.layers));
        FormattedTextView label = (FormattedTextView) row.findViewById(R.id.label);
        label.setFormattedText(item.name.toString());
        return row;
    }
}
