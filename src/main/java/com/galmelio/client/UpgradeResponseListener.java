/*
 * Reacts to an ErrorResponse for the account upgrade. Retry-type errors show the server's message,
 * reset UPGRADE_ACCOUNT to UNKNOWN and set DOWNLOAD_DATA to UPGRADE; any other error type stores
 * the message as the boot error and marks DOWNLOAD_DATA as FAILURE.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ErrorResponse;

class UpgradeResponseListener implements GruntListener {

    final UpgradeAccountScreen screen;

    UpgradeResponseListener(UpgradeAccountScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(GruntConnection connection, GruntMessage message) {
        // The cast is unchecked, so this listener must only be registered for ErrorResponse
        // messages.
        handleResponse(connection, (ErrorResponse) message);
    }

    public void handleResponse(GruntConnection connection, ErrorResponse response) {
        switch (response.errorType) {
            // The seven retry cases share one path and differ only in the message shown to the
            // user.
            case RETRY:
            case RETRY_CARRIER:
            case RETRY_EMAIL:
            case RETRY_NAME:
            case RETRY_PASSWORD:
            case RETRY_PHONE_NUMBER:
            case RETRY_YOU_DONT_EXIST:
                screen.main.dialogHelper.showMessage(response.message);
                screen.main.bootStateMachine.setState(StartupState.UPGRADE_ACCOUNT, AccountState.UNKNOWN);
                screen.main.bootStateMachine.setState(StartupState.DOWNLOAD_DATA, AccountState.UPGRADE);
                break;
            // Any other type, including one added to the enum later, ends here; bootErrorMessage
            // is also what AccountUpgradeAction fills when sending fails.
            default:
                screen.main.bootErrorMessage = response.message;
                screen.main.bootStateMachine.setState(StartupState.DOWNLOAD_DATA, AccountState.FAILURE);
        }
    }
}
