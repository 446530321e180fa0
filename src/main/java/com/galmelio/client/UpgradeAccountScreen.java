/*
 * Runs the account upgrade page. show clears the boot machine's stored signals, loads the layout,
 * fills it from main and puts an AccountUpgradeAction on the go button. validateAndSaveForm writes
 * the form straight into main's live fields and checks age and gender. messageListener holds one
 * UpgradeResponseListener made together with the screen.
 */
package com.galmelio.client;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.perblue.grunt.translate.GruntListener;
import com.galmelio.client.protocol.Gender;

class UpgradeAccountScreen implements ActionHandler {
    final PKMain2 main;
    GruntListener messageListener;

    UpgradeAccountScreen(final PKMain2 main) {
        this.main = main;

        messageListener = new UpgradeResponseListener(this);
    }

    /**
     * There is no staging step: smsEnabled, phoneNumber, carrier and gender are written into main
     * before any check, and stay written when this returns false. It returns true only with no
     * error; showIfFails decides only whether the message is shown.
     */
    final boolean validateAndSaveForm(boolean showIfFails) {
        CharSequence errorToShow = null;
        String ageStr;
        main.smsEnabled = ((CheckBox) main.findViewById(R.id.enable_sms)).isChecked();
        main.phoneNumber = main.dialogManager.getInputText(R.id.phone_number).toString();
        main.carrier =  (String) ((Spinner) main.findViewById(R.id.carriers)).getSelectedItem();
        ageStr = main.dialogManager.getInputText(R.id.age).toString();
        // Any text Integer.parseInt accepts passes, so "0" or "-3" is stored as is. Text such as
        // "12a" throws and sets the error.
        try {
            // The age is kept in main.age. If parsing fails, age keeps its earlier
            // value and the form is rejected.
            main.age = Integer.parseInt(ageStr);
        } catch (NumberFormatException e) {
            Log.e(PKMain2.TAG, "Unparsable age " + ageStr, e);
            errorToShow = main.getText(R.string.invalid_age);
        }

        boolean isMale = ((RadioButton) main.findViewById(R.id.radio_gener_male)).isChecked();
        boolean isFemale = ((RadioButton) main.findViewById(R.id.radio_gener_female)).isChecked();

        // This check comes after the age check, so it replaces an age error when both fail.
        if (!isMale && !isFemale) {
            errorToShow = main.getText(R.string.please_select_a_gender);
        }
        // Male is tested first, so if both buttons were checked MALE is stored. With neither
        // checked, DEFAULT is stored alongside the error.
        main.gender = isMale ? Gender.MALE : (isFemale ? Gender.FEMALE : Gender.DEFAULT);

        if (errorToShow != null) {
            if (showIfFails) {
                main.dialogManager.showLongMessage(errorToShow);
                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void show() {
        // Clears stale signals for both states. setState runs advance(), and a leftover UPGRADE
        // stored for DOWNLOAD_DATA would otherwise be acted on again when the machine returns
        // there.
        main.bootStateMachine.setState(StartupState.DOWNLOAD_DATA, AccountState.UNKNOWN);
        main.bootStateMachine.setState(StartupState.UPGRADE_ACCOUNT, AccountState.UNKNOWN);
        main.setContentView(R.layout.upgrade_account);
        main.dialogManager.getButton(R.id.go_button).setEnabled(true);
        main.dialogManager.setFieldText(R.id.phone_number, main.phoneNumber);
        // An age of 0 is treated as "no age" and shows an empty field, not "0".
        main.dialogManager.setFieldText(R.id.age,  (main.age == 0 ? "" : "" + main.age));
        ((CheckBox) main.findViewById(R.id.enable_sms)).setChecked(main.smsEnabled);

        if (main.smsEnabled) {
            main.findViewById(R.id.phone_info).setVisibility(ViewGroup.VISIBLE);
        } else {
            main.findViewById(R.id.phone_info).setVisibility(ViewGroup.GONE);
        }

        // A null gender, or one other than MALE or FEMALE, leaves both buttons as the layout sets
        // them.
        if (main.gender != null) {
            switch (main.gender) {
                case MALE:
                    ((RadioButton) main.findViewById(R.id.radio_gener_male)).setChecked(true);
                    break;
                case FEMALE:
                    ((RadioButton) main.findViewById(R.id.radio_gener_female)).setChecked(true);
                    break;
            }
        }

        Spinner carrierSpinner = (Spinner) main.findViewById(R.id.carriers);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(main, R.layout.spinner_view, main.carriers);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_view_dropdown);
        carrierSpinner.setAdapter(spinnerArrayAdapter);
        // Selects the entry equal to main.carrier; if carriers repeats, the last match wins.
        for (int i = 0; i < main.carriers.size(); i++) {
            if (main.carriers.get(i).equals(main.carrier)) {
                carrierSpinner.setSelection(i);
            }
        }
        ((CheckBox) main.findViewById(R.id.enable_sms)).setOnCheckedChangeListener(new PhoneInfoToggleListener2(this));

        AccountUpgradeAction uap = new AccountUpgradeAction(this);
        main.dialogManager.setClickListener(R.id.go_button, uap);

    }

    @Override
    public void dismiss() {
    }

    @Override
    public void setProgress(int percent) {
    }

    @Override
    public String getTitle() {
        return "pkclient://upgrade";
    }

}
