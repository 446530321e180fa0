/*
 * Shows the character form, with a name field and male/female radio buttons prefilled from the
 * activity's characterName and gender, and copies the choices back. show() restores the saved
 * gender and sets the focus order. It attaches GoButtonStep to the go button and CharacterNameStep
 * to the existing-account button. validateForm records the inputs and reports the last error.
 * dismiss() runs it without showing errors, so the entries are kept.
 */
package com.galmelio.client;

import android.widget.RadioButton;
import android.widget.TextView;

import com.galmelio.client.protocol.Gender;

class CreateCharacterPage implements ActionHandler {
   final PKMain2 activity;

   CreateCharacterPage(PKMain2 activity) {
      this.activity = activity;
   }

   @Override
   public String getTitle() {
      return "pkclient://createcharacter";
   }

   @Override
   public void show() {
      this.activity.sendClientPush("create_character_page", "yes");
      this.activity.setContentView(R.layout.create_character);
      TextView characterName = (TextView)this.activity.findViewById(R.id.charactername);
      characterName.requestFocus();
      characterName.setText(this.activity.characterName);
      this.activity.findViewById(R.id.radio_gener_female).setNextFocusDownId(R.id.go_button);
      this.activity.findViewById(R.id.radio_gener_male).setNextFocusDownId(R.id.go_button);
      // A null gender leaves both buttons unchecked; DEFAULT matches neither case and also leaves
      // them unchecked.
      if(this.activity.gender != null) {
         switch(this.activity.gender) {
         case MALE:
            ((RadioButton)this.activity.findViewById(R.id.radio_gener_male)).setChecked(true);
            break;
         case FEMALE:
            ((RadioButton)this.activity.findViewById(R.id.radio_gener_female)).setChecked(true);
            break;
         default:
            break;
         }
      }

      GoButtonStep goStep = new GoButtonStep(this);
      this.activity.ui.setClickListener(R.id.go_button, goStep);
      CharacterNameStep existingAccountStep = new CharacterNameStep(this);
      this.activity.ui.setClickListener(R.id.existing_account_button, existingAccountStep);
   }

   /**
    * The name is checked after the gender, so when both are missing the message shown is
    * please_select_a_name. Returns true only when no check failed.
    */
   final boolean validateForm(boolean showErrors) {
      CharSequence error = null;
      this.activity.characterName = this.activity.ui.getInputText(R.id.charactername).toString();
      boolean male = ((RadioButton)this.activity.findViewById(R.id.radio_gener_male)).isChecked();
      boolean female = ((RadioButton)this.activity.findViewById(R.id.radio_gener_female)).isChecked();
      if(!male && !female) {
         error = this.activity.getText(R.string.please_select_a_gender);
      }

      if(this.activity.characterName.length() == 0) {
         error = this.activity.getText(R.string.please_select_a_name);
      }

      // The gender is stored even on failure: with neither button checked it becomes DEFAULT,
      // which show() then displays as no selection.
      Gender gender = male?Gender.MALE:(female?Gender.FEMALE:Gender.DEFAULT);
      this.activity.gender = gender;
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
      this.validateForm(false);
   }

   @Override
   public void setProgress(int progress) {
      // Every value goes to default and returns, so progress updates change nothing on this page.
      switch(progress) {
      default:
         return;
      }
   }
}
