/*
 * Shows the account form for email, age, password and a terms check box, prefilled from the
 * activity's fields, and writes the entries back into them. show() builds the layout, sets the
 * focus order and gives the go button a CreateAccountAction. validateForm copies the inputs into
 * the activity and reports the last check that failed. dismiss() runs it without showing errors,
 * so the values typed are kept.
 */
package com.galmelio.client;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galmelio.client.crypto.PasswordCrypto;

class AboutYouPage implements ActionHandler {
   final PKMain2 activity;

   AboutYouPage(PKMain2 activity) {
      this.activity = activity;
   }

   @Override
   public String getTitle() {
      return "pkclient://aboutyou";
   }

   @Override
   public void show() {
      this.activity.sendClientPush("about_self_page", "yes");
      this.activity.setContentView(R.layout.about_you);
      TextView emailView = (TextView)this.activity.findViewById(R.id.email);
      if(this.activity.feedbackGroup == 1) {
         ;
      }

      emailView.requestFocus();
      emailView.setText(this.activity.email);
      // Chains focus from password to terms to the go button, in both directions, so keyboard
      // navigation moves through the form in order.
      this.activity.findViewById(R.id.password).setNextFocusDownId(R.id.accept_terms);
      this.activity.findViewById(R.id.accept_terms).setNextFocusUpId(R.id.password);
      this.activity.findViewById(R.id.accept_terms).setNextFocusDownId(R.id.go_button);
      this.activity.findViewById(R.id.go_button).setNextFocusUpId(R.id.accept_terms);
      String age;
      // age holds the parsed age; 0 shows as an empty field.
      if(this.activity.age == 0) {
         age = "";
      } else {
         age = "" + this.activity.age;
      }

      this.activity.ui.setFieldText(R.id.age, age);
      this.activity.ui.setFieldText(R.id.password, this.activity.password);
      CreateAccountAction createAction = new CreateAccountAction(this, emailView);
      this.activity.ui.setClickListener(R.id.go_button, createAction);
   }

   /**
    * Each failing check overwrites error, so the message shown comes from the last failing check:
    * with an empty email and a short password, please_enter_an_email wins. Inputs are copied into
    * the activity even when they are invalid. Returns true only when no check failed.
    */
   final boolean validateForm(boolean showErrors) {
      CharSequence error = null;
      if(!((CheckBox)this.activity.findViewById(R.id.accept_terms)).isChecked()) {
         error = this.activity.getText(R.string.you_must_accept_terms);
      }

      String password = this.activity.ui.getInputText(R.id.password).toString();

      try {
         // Both password fields are set before the length and character checks run, so a rejected
         // password still replaces the stored one.
         this.activity.storedPassword = PasswordCrypto.encrypt(password);
         this.activity.password = password.toString();
      } catch (Exception e) {
         Log.e(PKMain2.TAG, "Unable to mod password", e);
         error = this.activity.getText(R.string.problem_encrypting);
      }

      if(password.length() < 5) {
         error = this.activity.getText(R.string.password_too_short);
      }

      // Together with the next check this needs at least one digit and one non-digit: abc12
      // passes, while 12345 and abcde are both too weak.
      if(!password.matches(".*[0-9].*")) {
         error = this.activity.getText(R.string.password_too_weak);
      }

      if(!password.matches(".*[^0-9].*")) {
         error = this.activity.getText(R.string.password_too_weak);
      }

      this.activity.email = this.activity.ui.getInputText(R.id.email).toString();
      String ageText = this.activity.ui.getInputText(R.id.age).toString();

      // On a parse failure age keeps its previous value.
      try {
         // An empty age field also throws here and is reported as invalid_age; a value such as -3
         // parses and is kept.
         this.activity.age = Integer.parseInt(ageText);
      } catch (NumberFormatException e) {
         Log.e(PKMain2.TAG, "Unparsable age " + ageText, e);
         error = this.activity.getText(R.string.invalid_age);
      }

      if(this.activity.email.length() == 0) {
         error = this.activity.getText(R.string.please_enter_an_email);
      }

      boolean valid;
      if(error == null) {
         valid = true;
      } else {
         if(showErrors) {
            this.activity.ui.showError(error);
         }

         valid = false;
      }

      return valid;
   }

   @Override
   public void dismiss() {
      // Called only for its side effect of saving the typed email, age and password into the
      // activity.
      this.validateForm(false);
   }

   @Override
   public void setProgress(int progress) {
   }
}
