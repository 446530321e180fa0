/*
 * Shows the compose form, fills the recipient field with the activity's currentPlayerName and
 * attaches a GoldGiftClickListener to the send button. No listener is registered, so dismiss() has
 * nothing to undo.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.TextView;

class NewMessagePage implements ActionHandler {
   final PKMain2 activity;

   NewMessagePage(PKMain2 activity) {
      this.activity = activity;
   }

   @Override
   public String getTitle() {
      return "pkclient://newmessage";
   }

   @Override
   public void show() {
      this.activity.setGameLayout(R.layout.write_pm);
      this.activity.ui.setActionsButtonVisibility(View.INVISIBLE);
      ((TextView)this.activity.findViewById(R.id.titlebar)).setText(R.string.title_write_pm);
      this.activity.ui.findTextView(R.id.to).setText(this.activity.currentPlayerName);
      // With a recipient already filled in, focus goes straight to the message text; a null or
      // empty name puts focus on the recipient field.
      if(this.activity.currentPlayerName != null && this.activity.currentPlayerName.length() > 0) {
         this.activity.ui.findTextView(R.id.text).requestFocus();
      } else {
         this.activity.ui.findTextView(R.id.to).requestFocus();
      }

      this.activity.ui.setClickListener(R.id.button_send, new GoldGiftClickListener(this));
   }

   @Override
   public void dismiss() {
   }

   @Override
   public void setProgress(int progress) {
   }
}
