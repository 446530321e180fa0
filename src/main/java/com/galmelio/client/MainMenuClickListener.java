/*
 * Click handler that forwards every click, whatever view it came from, to the activity's
 * handleBackPress.
 */
package com.galmelio.client;

import android.view.View;

class MainMenuClickListener implements View.OnClickListener {
   final PKMain2 activity;

   MainMenuClickListener(PKMain2 activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.handleBackPress();
   }
}
