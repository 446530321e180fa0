/*
 * Handles a tap on a food row: it takes the option at that position from the activity's
 * foodOptions, pushes its display name under food_option, then selects it by its option id.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

import com.galmelio.client.protocol.GetFoodPage;

/**
 * Reports the clicked food option to the activity and selects it.
 */
class FoodItemClickListener implements AdapterView.OnItemClickListener {
  final GetFoodScreen host;

  FoodItemClickListener(GetFoodScreen client) {
    this.host = client;
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int n, long l) {
    // An out-of-range position, such as -1 or size(), returns before anything is pushed or
    // selected.
    if (n < 0 || n >= this.host.activity.foodOptions.size())
      return;
    GetFoodPage getFoodPage = (GetFoodPage)this.host.activity.foodOptions.get(n);
    this.host.activity.sendClientPush("food_option", getFoodPage.displayName);
    this.host.activity.onSelectItem(getFoodPage.optionId);
  }
}
