/*
 * Binds owner.categories to list rows, one per BuyScreenInfo, showing its items drawn as one
 * CompositeDrawable and its name as the label. The adapter keeps no copy: count, items and rows
 * are read from the list on each call. Row ids equal positions, which ListItemClickListener relies
 * on.
 */
package com.galmelio.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.protocol.BuyScreenInfo;

class BuyCategoriesAdapter extends BaseAdapter {

    final BuyCategoriesScreen owner;

    BuyCategoriesAdapter(BuyCategoriesScreen owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position; ListItemClickListener uses this id as an index into
        // categories.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        BuyScreenInfo info = (BuyScreenInfo) owner.categories.get(position);

        // A recycled row is reused and both its image and label are overwritten below; a new row
        // is inflated with no parent.
        final View returnView = view != null ? view
                : owner.main.layoutInflater.inflate(R.layout.buy_categories_list_row,
                        null);

        // Image Set
        ImageView imageView = (ImageView) returnView.findViewById(R.id.display_layers);
        // A new CompositeDrawable is built on every bind, including for recycled rows.
        imageView.setImageDrawable(new CompositeDrawable(owner.main.dialogHelper, info.items));

        // Label
        TextView labelView = (TextView) returnView.findViewById(R.id.display_string);
        labelView.setText(info.name);

        return returnView;
    }
}
