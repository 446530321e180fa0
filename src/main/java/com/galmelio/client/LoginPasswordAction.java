/*
 * Handles the login button. It disables the button and records the entered name. It stores both an
 * encrypted copy and the plain text of the password on the activity, hides the keyboard, and moves
 * the startup state machine to login.
 */
package com.galmelio.client;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.galmelio.client.crypto.PasswordCrypto;

class LoginPasswordAction extends ClickTask {
    final LoginPage owner;
    final TextView view;

    LoginPasswordAction(LoginPage owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void execute() {
        this.owner.activity.ui.getButton(R.id.login_button).setEnabled(false);
        this.owner.activity.loginName = this.owner.activity.ui.getInputText(R.id.charactername).toString();
        CharSequence password = this.owner.activity.ui.getInputText(R.id.password);

        try {
            // If encryption throws, the button is enabled again and the state change below is
            // skipped, so login starts only once both password fields are set.
            this.owner.activity.storedPassword = PasswordCrypto.encrypt(password.toString());
            this.owner.activity.password = password.toString();
            ((InputMethodManager) this.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.view.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e(PKMain2.TAG, "Unable to mod password", e);
            this.owner.activity.ui.getButton(R.id.login_button).setEnabled(true);
            return;
        }

        this.owner.activity.bootStateMachine.setState(StartupState.SHOW_LOGIN, AccountState.LOGIN);
    }
}
