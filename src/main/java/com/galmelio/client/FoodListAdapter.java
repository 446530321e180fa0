/*
 * Feeds the activity's foodOptions to a list view, one row per option. Each row shows a layered
 * image built by CompositeDrawable, the display name, and the sub text only when that text is
 * non-empty. Rows are inflated from get_food_row only when no view is passed in for reuse.
 */
package com.galmelio.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelio.client.drawing.CompositeDrawable;
import com.galmelio.client.protocol.GetFoodPage;

class FoodListAdapter extends BaseAdapter {
  final GetFoodScreen host;

  FoodListAdapter(GetFoodScreen client) {
    this.host = client;
  }

  @Override
  public int getCount() {
    // The count and the rows both come from activity.foodOptions, so the list must not change
    // between layout and binding.
    return this.host.activity.foodOptions.size();
  }

  @Override
  public Object getItem(int n) {
    return this.host.activity.foodOptions.get(n);
  }

  @Override
  public long getItemId(int n) {
    // The position doubles as the id, so an id names an option only while the list keeps its
    // order.
    return n;
  }

  @Override
  public boolean areAllItemsEnabled() {
    return true;
  }

  @Override
  public View getView(int n, View view, ViewGroup viewGroup) {
    GetFoodPage getFoodPage = (GetFoodPage)this.host.activity.foodOptions.get(n);
    // A reused row still holds its earlier option's content; every field below is set again, so
    // nothing stale remains.
    if (view == null) {
      view = this.host.activity.layoutInflater.inflate(R.layout.get_food_row, null);
    }
    ImageView imageView = (ImageView)view.findViewById(R.id.display_layers);
    imageView.setImageDrawable(new CompositeDrawable(this.host.activity.ui, getFoodPage.layers));
    ((TextView)view.findViewById(R.id.display_string)).setText(getFoodPage.displayName);
    TextView textView = (TextView)view.findViewById(R.id.sub_display_string);
    // Empty sub text hides the line with GONE, so it takes no space, and a reused row that showed
    // text is hidden again.
    if (getFoodPage.subText.length() > 0) {
      textView.setText(this.host.activity.ui.formatText(getFoodPage.subText));
      textView.setVisibility(View.VISIBLE);
    } else {
      textView.setVisibility(View.GONE);
    }
    return view;
  }
}
