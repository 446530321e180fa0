/*
 * Shows the loading splash screen, reusing the splash layout when it is already on screen. It
 * restores the current loading step and tip text and hides three labels. setProgress treats its
 * value as an orientation constant and swaps the backdrop image to match.
 */
package com.galmelio.client;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

class SplashPage implements ActionHandler {
   final PKMain2 activity;

   SplashPage(PKMain2 activity) {
      this.activity = activity;
   }

   @Override
   public String getTitle() {
      return "pkclient://splash";
   }

   @Override
   public void show() {
      // Inflates only when the splash view is missing, so showing the page again keeps the
      // existing views instead of rebuilding them.
      if(this.activity.findViewById(R.id.splashscreen) == null) {
         this.activity.setContentView(R.layout.splash);
      }

      this.activity.setLoadingStep(this.activity.loadingStep);
      ((TextView)this.activity.findViewById(R.id.label_tip)).setText(this.activity.tipText);
      this.activity.findViewById(R.id.padding_label).setVisibility(View.GONE);
      this.activity.findViewById(R.id.label_more_info).setVisibility(View.GONE);
      this.activity.findViewById(R.id.label_bootmessage).setVisibility(View.GONE);
   }

   @Override
   public void dismiss() {
   }

   @Override
   public void setProgress(int progress) {
      // 1 selects the portrait backdrop, 2 the landscape one
      switch(progress) {
      case Configuration.ORIENTATION_PORTRAIT:
         this.activity.findViewById(R.id.backdrop).setBackgroundDrawable(this.activity.ui.getDrawable(R.drawable.aot_splash_android));
         break;
      case Configuration.ORIENTATION_LANDSCAPE:
         this.activity.findViewById(R.id.backdrop).setBackgroundDrawable(this.activity.ui.getDrawable(R.drawable.aot_splash_android_landscape));
         break;
      // Any other value, such as ORIENTATION_UNDEFINED (0), leaves the current backdrop in place.
      default:
         break;
      }

   }
}
