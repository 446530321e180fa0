/*
 * Handles the create-account button. It disables the button and validates the About You form; on
 * success it reports the press, moves the startup state machine to account creation and hides the
 * keyboard.
 */
package com.galmelio.client;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class CreateAccountAction extends ClickTask {
    final AboutYouPage owner;
    final TextView view;

    CreateAccountAction(AboutYouPage owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void execute() {
        // Disabled first so repeated taps do nothing; only a failed validation turns it back on.
        this.owner.activity.ui.getButton(R.id.go_button).setEnabled(false);
        if (this.owner.validateForm(true)) {
            this.owner.activity.sendClientPush("create_account_pressed", "yes");
            this.owner.activity.bootStateMachine.setState(StartupState.SHOW_LOGIN, AccountState.CREATE_ACCOUNT);
            ((InputMethodManager) this.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.view.getWindowToken(), 0);
        } else {
            this.owner.activity.ui.getButton(R.id.go_button).setEnabled(true);
        }

    }
}
