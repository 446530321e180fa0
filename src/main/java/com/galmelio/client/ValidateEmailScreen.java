/*
 * Runs the email verification page. show clears the VERIFY_EMAIL signal in the boot machine, loads
 * the layout, hides the actions button and shows the "help_verifyemail" help text. It then gives
 * the validate button a ValidateEmailAction bound to that text view. messageListener holds one
 * AuthChallengeListener made together with the screen; dismiss and setProgress do nothing.
 */
package com.galmelio.client;

import android.view.View;
import android.widget.TextView;

import com.perblue.grunt.translate.GruntListener;

class ValidateEmailScreen implements ActionHandler {
    final PKMain2 main;
    GruntListener messageListener;

    ValidateEmailScreen(final PKMain2 main) {
        this.main = main;

        messageListener = new AuthChallengeListener(this);

    }

    @Override
    public void show() {
        // Clears any stale signal, so the page waits for the email to be sent.
        main.bootStateMachine.setState(StartupState.VERIFY_EMAIL, AccountState.UNKNOWN);
        main.setContentView(R.layout.validate_email);
        main.dialogManager.setActionsButtonVisibility(View.INVISIBLE);
        main.dialogManager.getButton(R.id.validate_button).setEnabled(true);
        TextView emailTextView = main.dialogManager.findTextView(R.id.validate_email);
        emailTextView.setText(main.dialogManager.getHelpStrings().getString("help_verifyemail"));
        ValidateEmailAction vea = new ValidateEmailAction(this, emailTextView);
        main.dialogManager.setClickListener(R.id.validate_button, vea);
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void setProgress(int progress) {
    }

    @Override
    public String getTitle() {
        return "pkclient://validate";
    }
}
