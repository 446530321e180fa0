/*
 * Supplies the rows of a CreateListScreen list. Count and items read categoryNames on every call,
 * and getView fills a recycled or newly inflated make_list_row from the Category under that key.
 */
package com.galmelio.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.protocol.Category;

import java.util.Map;

/**
 * Shows one row per key in categoryNames; the row's data comes from the creationCategories map under
 * that key.
 */
class MakeListAdapter extends BaseAdapter {
    final CreateListScreen  screen;
    
    MakeListAdapter(CreateListScreen screen) { this.screen = screen; }
    
    @Override
    public int getCount() {
        // The size is read live, so after categoryNames changes the adapter must be notified
        // before the list redraws.
        return screen.activity.categoryNames.size();
    }
    
    @Override
    public Object getItem(int position) {
        return screen.activity.categoryNames.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if the keys are reordered.
        return position;
    }
    
    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every key in categoryNames needs an entry in the map; a missing one leaves item null
        // and the row fails below.
        Category item = (screen.activity.creationCategories.get()).get(screen.activity.categoryNames.get(position));
        View view;
        // A recycled row is reused as is; every field below is set again so no earlier row's data
        // remains.
        if (convertView == null) {
            view = screen.activity.layoutInflater.inflate(R.layout.make_list_row, null);
        } else {
            view = convertView;
        }
        ImageView image = (ImageView) view.findViewById(R.id.display_layers);
        // A new CompositeDrawable is built on each bind from the dialogs and the item's icon.
        image.setImageDrawable(new CompositeDrawable(screen.activity.dialogs, item.icon));
        TextView textView = (TextView) view.findViewById(R.id.display_string);
        textView.setText(item.name);
        TextView helpView = (TextView) view.findViewById(R.id.help);
        // helpKey must not be null; an empty key hides the help line with GONE. Setting the
        // visibility in both branches matters because recycled rows keep their last state.
        if (item.helpKey.length() > 0) {
            helpView.setText(screen.activity.dialogs.getHelpText(item.helpKey));
            helpView.setVisibility(View.VISIBLE);
        } else {
            helpView.setVisibility(View.GONE);
        }
        return view;
    }
}
