/*
 * Builds the rows of the creation list for CreateListScreen2. Each row shows the creation type's
 * layered image, its title, help text when there is any, and one ResourceView for each nonzero
 * cost.
 */
package com.galmelio.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.protocol.Category;
import com.galmelio.client.protocol.CreationType;
import com.galmelio.client.protocol.ResourceCostMessage;
import com.galmelio.client.views.ResourceView;

import java.util.Iterator;
import java.util.Map;

/**
 * Every call reads the category afresh from creationCategories, so rows follow the latest map. A
 * category must exist for the screen's type.
 */
class CreateListAdapter extends BaseAdapter {
    final CreateListScreen2 screen;

    CreateListAdapter(CreateListScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public int getCount() {
        return ((Category) ((Map) this.screen.activity.creationCategories.get()).get(this.screen.type)).creationTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return ((Category) ((Map) this.screen.activity.creationCategories.get()).get(this.screen.type)).creationTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the category's list changes.
        return (long) position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreationType creationType = ((Category) ((Map) this.screen.activity.creationCategories.get()).get(this.screen.type)).creationTypes.get(position);
        View row = convertView;
        // A recycled row is reused as it is; everything below resets its image, title, help and
        // costs, so nothing from the row's earlier type stays visible.
        if (convertView == null) {
            row = this.screen.activity.layoutInflater.inflate(R.layout.make_row, (ViewGroup) null);
        }

        ((ImageView) row.findViewById(R.id.display_layers)).setImageDrawable(new CompositeDrawable(this.screen.activity.ui, creationType.layers));
        ((TextView) row.findViewById(R.id.display_string)).setText(creationType.title);
        TextView help = (TextView) row.findViewById(R.id.help);
        // Empty help text uses GONE rather than INVISIBLE, so the row takes no space for it.
        if (creationType.helpText.length() > 0) {
            help.setText(this.screen.activity.ui.formatText(creationType.helpText));
            help.setVisibility(View.VISIBLE);
        } else {
            help.setVisibility(View.GONE);
        }

        LinearLayout costLayout = (LinearLayout) row.findViewById(R.id.cost);
        // Cleared first because a recycled row still holds the cost views of whatever type it
        // showed before.
        costLayout.removeAllViews();
        Iterator iterator = creationType.costs.iterator();

        while (iterator.hasNext()) {
            ResourceCostMessage cost = (ResourceCostMessage) iterator.next();
            // Zero costs are skipped: costs of 5 and 0 give a single ResourceView.
            if (cost.amount.intValue() != 0) {
                ResourceView resourceView = new ResourceView(this.screen.activity.playerState, this.screen.activity.ui, cost.resourceName, cost.amount, true);
                costLayout.addView(resourceView);
                // Three pixels of left padding keep adjacent cost views from touching.
                resourceView.setPadding(3, 0, 0, 0);
            }
        }

        // The children changed, so both the cost layout and the row are invalidated and laid out
        // again; a recycled row can then change its size to fit the new content.
        costLayout.invalidate();
        costLayout.requestLayout();
        row.invalidate();
        row.requestLayout();
        return row;
    }
}
