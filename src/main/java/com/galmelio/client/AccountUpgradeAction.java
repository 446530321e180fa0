/*
 * Handles the submit on the upgrade-account form: it disables the go button, has the screen
 * validate and save the form, then copies age, email, gender, password and the SMS choice from
 * main into an UpgradeData request and sends it over the game connection. Error replies to the
 * request go to the screen's message listener. A send that returns moves the boot state machine
 * on, while a GruntException logs, stores a boot error message and marks UPGRADE_ACCOUNT as
 * FAILURE.
 */
package com.galmelio.client;

import android.util.Log;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.protocol.ErrorResponse;
import com.galmelio.client.protocol.UpgradeData;

class AccountUpgradeAction extends ClickTask {

    final UpgradeAccountScreen screen;

    AccountUpgradeAction(UpgradeAccountScreen screen) {
        this.screen = screen;
    }

    @Override
    public void execute() {
        // Disabled before validation and turned back on only in the invalid-form branch; after a
        // send attempt, whether it succeeds or throws, it stays off here.
        screen.main.dialogHelper.getButton(R.id.go_button).setEnabled(false);
        boolean isValid = screen.validateAndSaveForm(true);

        if (isValid) {
            UpgradeData data = new UpgradeData();
            data.age = screen.main.age;
            data.email = screen.main.email;
            data.gender = screen.main.gender;
            data.password = screen.main.password;
            data.smsEnabled = screen.main.smsEnabled;
            data.setListener(ErrorResponse.class, screen.messageListener);
            try {
                // The state changes below run only if send2 returns; if it throws, both are
                // skipped and control goes to the catch.
                screen.main.gameConnection.send2(data);
                // A timeout may have reached DOWNLOAD_DATA while the form was open; cleared so the boot waits for the data.
                screen.main.bootStateMachine.setState(StartupState.DOWNLOAD_DATA, AccountState.UNKNOWN);
                screen.main.bootStateMachine.setState(StartupState.UPGRADE_ACCOUNT, AccountState.SUCUESS);
            } catch (GruntException g) {
                Log.e(PKMain2.TAG, "Problem Sending RequestAuthChallenge message", g);
                screen.main.bootErrorMessage = screen.main.getText(R.string.error_boot_problem_connectiong_to_server).toString();
                screen.main.bootStateMachine.setState(StartupState.UPGRADE_ACCOUNT, AccountState.FAILURE);
            }
        } else {
            screen.main.dialogHelper.getButton(R.id.go_button).setEnabled(true);
        }
    }
}
