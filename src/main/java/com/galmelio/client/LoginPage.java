/*
 * Shows the login form, prefilled with the activity's character name and password. Focus starts on
 * the name and moves from the password to the login button. Pressing login runs a
 * LoginPasswordAction built with this page and the name view. dismiss() copies the typed name back
 * so it survives leaving the page.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.TextView;

class LoginPage implements ActionHandler {
   final PKMain2 activity;

   LoginPage(PKMain2 activity) {
      this.activity = activity;
   }

   @Override
   public String getTitle() {
      return "pkclient://login";
   }

   @Override
   public void show() {
      this.activity.setContentView(R.layout.login);
      TextView characterName = (TextView)this.activity.findViewById(R.id.charactername);
      this.activity.findViewById(R.id.password).setNextFocusDownId(R.id.login_button);
      this.activity.ui.setFieldText(R.id.password, this.activity.password);
      characterName.requestFocus();
      characterName.setText(this.activity.characterName);
      LoginPasswordAction loginAction = new LoginPasswordAction(this, characterName);
      this.activity.ui.setClickListener(R.id.login_button, loginAction);
      View passwordView = this.activity.findViewById(R.id.password);
      System.out.println(passwordView);
   }

   @Override
   public void dismiss() {
      this.activity.characterName = this.activity.ui.getInputText(R.id.charactername).toString();
   }

   @Override
   public void setProgress(int progress) {
   }
}
