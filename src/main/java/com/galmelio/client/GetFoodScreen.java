/*
 * Shows the food screen. It loads the get_food layout, hides the actions button, sets the title,
 * and binds a FoodListAdapter whose rows are handled by FoodItemClickListener.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

class GetFoodScreen implements ActionHandler {
  final PKMain2 activity;

  GetFoodScreen(PKMain2 a) {
    this.activity = a;
  }

  @Override
  public void dismiss() {
  }

  @Override
  public void setProgress(int progress) {
  }

  @Override
  public String getTitle() {
    return "pkclient://getfood";
  }

  @Override
  public void show() {
    activity.setGameLayout(R.layout.get_food);
    activity.dialogHelper.setActionsButtonVisibility(View.INVISIBLE);
    TextView titleView = (TextView) activity.findViewById(R.id.titlebar);
    titleView.setText(R.string.title_get_food);

    ListView listView = (ListView) activity.findViewById(R.id.list);
    final FoodListAdapter adapter = new FoodListAdapter(this);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new FoodItemClickListener(this));
    // Starts the list at its first row each time the screen is shown.
    listView.setSelection(0);
  }
}
