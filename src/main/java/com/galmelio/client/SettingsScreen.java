/*
 * Runs the account settings page. show fills the form from main's current values and wires its
 * listeners. validateForm copies the form into main's staging fields (newEmail, newPassword and
 * the rest) and checks the passwords. sendAuthChallenge moves the staged values into main's live
 * fields, saves a changed password and sends a ChangeSettings message. sendAuthChallenge reads
 * only the staging fields, so validateForm must run first for the current form to be sent.
 */
package com.galmelio.client;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.crypto.PasswordCrypto;
import com.galmelio.client.protocol.ChangeSettings;

class SettingsScreen implements ActionHandler {
    final PKMain2 main;

    SettingsScreen(PKMain2 main) {
        this.main = main;
    }

    /**
     * Returns true only when no check failed; showIfFails only decides whether the message is
     * shown. The staging fields are written even when it returns false.
     */
    final boolean validateForm(boolean showIfFails) {
        String tmp;
        // Each failing check overwrites this, so only the last failure is reported. For a new
        // password of "1234", the too-short message is replaced by the too-weak one.
        CharSequence errorToShow = null;
        main.newEmailEnabled = ((CheckBox) main.findViewById(R.id.enable_email)).isChecked();
        String password1 = main.dialogManager.getInputText(R.id.password).toString();
        String password2 = main.dialogManager.getInputText(R.id.password2).toString();
        // If only one of the two boxes is filled, newPassword becomes empty and no mismatch is
        // reported. The strength checks below still test password1.
        if ((password1.length() > 0) && (password2.length() > 0)) {
            if (password1.equals(password2)) {
                try {
                    main.newPassword = PasswordCrypto.encrypt(password1);
                } catch (Exception e) {
                    Log.e(PKMain2.TAG, "Unable to mod password", e);
                    errorToShow = main.getText(R.string.problem_encrypting);
                }
            } else {
                errorToShow = main.getText(R.string.passwords_do_not_match);
            }

        } else {
            main.newPassword = "";
        }

        // An empty new password keeps the current one
        if (password1.length() > 0) {
            if (password1.length() < 5) errorToShow = main.getText(R.string.password_too_short);
            // Together these two patterns require at least one digit and at least one other
            // character, so "abcde" and "12345" both fail.
            if (!password1.matches(".*[0-9].*")) errorToShow = main.getText(R.string.password_too_weak);
            if (!password1.matches(".*[^0-9].*")) errorToShow = main.getText(R.string.password_too_weak);
        }

        main.newEmail = main.dialogManager.getInputText(R.id.email).toString();
        main.newSmsEnabled = ((CheckBox) main.findViewById(R.id.enable_sms)).isChecked();
        main.newPhone = main.dialogManager.getInputText(R.id.phone_number).toString();
        main.newCarrier = (String) ((Spinner) main.findViewById(R.id.carriers)).getSelectedItem();
        tmp = main.dialogManager.getInputText(R.id.password_old).toString();

        try {
            // The old password is checked on every submit, even when only the email or phone
            // changes. It passes only when encrypting the typed text yields exactly
            // storedPassword.
            if (!PasswordCrypto.encrypt(tmp).equals(main.storedPassword)) {
                errorToShow = main.getText(R.string.incorrect_password);
            }
        } catch (Exception e) {
            Log.e(PKMain2.TAG, "Unable to mod password", e);
            errorToShow = main.getText(R.string.problem_encrypting);
        }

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
    public void dismiss() {
    }

    @Override
    public void setProgress(int progress) {
    }

    @Override
    public void show() {
        main.setGameLayout(R.layout.settings);
        main.dialogManager.setActionsButtonVisibility(ViewGroup.INVISIBLE);
        ((TextView) main.findViewById(R.id.titlebar)).setText(R.string.title_settings);
        // 8 is View.GONE; the ping result view starts hidden.
        main.findViewById(R.id.server_ping).setVisibility(ViewGroup.GONE);
        main.dialogManager.setClickListener(R.id.logout_button, main.logoutListener);
        main.dialogManager.setClickListener(R.id.ping_server, main.pingListener);
        main.dialogManager.getButton(R.id.go_button).setEnabled(true);
        main.dialogManager.setFieldText(R.id.email, main.email);
        main.dialogManager.setFieldText(R.id.phone_number, main.phoneNumber);
        ((CheckBox) main.findViewById(R.id.enable_sms)).setChecked(main.smsEnabled);
        ((CheckBox) main.findViewById(R.id.enable_email)).setChecked(main.emailEnabled);
        ((CheckBox) main.findViewById(R.id.enable_satellite)).setChecked(main.satelliteSetting > 0);

        if (main.smsEnabled) {
            main.findViewById(R.id.phone_info).setVisibility(ViewGroup.VISIBLE);
        } else {
            main.findViewById(R.id.phone_info).setVisibility(ViewGroup.GONE);
        }

        Spinner carrierSpinner = (Spinner) main.findViewById(R.id.carriers);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(main, R.layout.spinner_view, main.carriers);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_view_dropdown);
        carrierSpinner.setAdapter(spinnerArrayAdapter);
        // Selects the entry equal to main.carrier. If carriers repeats, the last match wins; with
        // no match, the spinner keeps its default selection.
        for (int i = 0; i < main.carriers.size(); i++) {
            if (main.carriers.get(i).equals(main.carrier)) {
                carrierSpinner.setSelection(i);
            }
        }
        ((CheckBox) main.findViewById(R.id.enable_sms)).setOnCheckedChangeListener(new PhoneInfoToggleListener(this));
        ((CheckBox) main.findViewById(R.id.enable_satellite)).setOnCheckedChangeListener(new SatelliteToggleListener(this));
        // The change listeners above are attached only after the boxes were set, so filling the
        // form fires none of them. One SatelliteGoTask serves both the second password field and
        // the go button.
        SatelliteGoTask sgt = new SatelliteGoTask(this);
        main.findViewById(R.id.password2).setOnClickListener(sgt);
        main.dialogManager.setClickListener(R.id.go_button, sgt);
    }

    /**
     * Commits the staged values to main before sending, so they stay in effect locally even if the
     * send fails. An empty newPassword leaves storedPassword and the saved preference untouched,
     * while the message still carries the empty string.
     */
    final void sendAuthChallenge() {
        ChangeSettings settingsMessage = new ChangeSettings();
        settingsMessage.carrier = main.newCarrier;
        settingsMessage.email = main.newEmail;
        settingsMessage.password = main.newPassword;
        settingsMessage.phoneNumber = main.newPhone;
        settingsMessage.emailEnabled = main.newEmailEnabled;
        settingsMessage.smsEnabled = main.newSmsEnabled;
        main.carrier = main.newCarrier;
        main.email = main.newEmail;
        if (main.newPassword.length() > 0) {
            main.storedPassword = main.newPassword;
            // The saved login takes the new password too.
            main.password = main.dialogManager.getInputText(R.id.password).toString();
            // Saves the raw text of the password field, read again at send time, under "password"
            // in persInfoPreferences. commit writes synchronously, and its result is ignored.
            main.getSharedPreferences("persInfoPreferences", Context.MODE_PRIVATE).edit().putString("password", main.password).commit();
        }
        main.phoneNumber = main.newPhone;
        main.emailEnabled = main.newEmailEnabled;
        main.smsEnabled = main.newSmsEnabled;

        try {
            // On GruntException the error is logged and shown; the local changes above are not
            // rolled back.
            main.gameConnection.send(settingsMessage);
        } catch (GruntException e) {
            Log.e(PKMain2.TAG, "Problem Sending RequestAuthChallenge message", e);
            main.dialogManager.showLongMessage(main.getText(R.string.error_boot_problem_connectiong_to_server).toString());
        }
    }

    @Override
    public String getTitle() { return "pkclient://settings"; }

}
