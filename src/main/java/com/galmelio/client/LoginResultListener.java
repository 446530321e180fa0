/*
 * Handles an ErrorResponse to the login request: onReceive casts the message and handleLoginResult
 * chooses by its errorType. Retry-type errors show the server's message in a dialog and set
 * SEND_LOGIN_MESSAGE to RETRY; every other type stores the message in bootErrorMessage and sets
 * FAILURE.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ErrorResponse;

class LoginResultListener implements GruntListener
{
        /**
         * The enclosing login task
         */
        final SendLoginTask owner;

        /**
         * 
         * @param owner the enclosing login task
         */
        LoginResultListener(
                final SendLoginTask owner)
        {
                super();

                this.owner = owner;
        }

        /**
         * Assumes the message is an ErrorResponse; any other type throws ClassCastException at the
         * cast.
         */
        public void onReceive(
                final GruntConnection connection, 
                final GruntMessage message)
        {
                handleLoginResult(
                        connection,
                        (ErrorResponse) message);
        }

        public void handleLoginResult(
                final GruntConnection gruntConnection, 
                final ErrorResponse errorResponse)
        {
                switch (errorResponse.errorType)
                {
                        // These seven cases fall through to one shared branch, so another retry
                        // type only needs one more case label here.
                        case RETRY:
                        case RETRY_CARRIER:
                        case RETRY_EMAIL:
                        case RETRY_NAME:
                        case RETRY_PASSWORD:
                        case RETRY_PHONE_NUMBER:
                        case RETRY_YOU_DONT_EXIST:
                                owner.main.dialogHelper.showMessage(
                                        errorResponse.message);

                                owner.main.bootStateMachine.setState(
                                        StartupState.SEND_LOGIN_MESSAGE,
                                        AccountState.RETRY);
                                break;

                        // Any error type not named in this switch is treated as a final failure
                        // rather than a retry.
                        default:
                                owner.main.bootErrorMessage =
                                        errorResponse.message;

                                owner.main.bootStateMachine.setState(
                                        StartupState.SEND_LOGIN_MESSAGE,
                                        AccountState.FAILURE);
                                break;
                }
        }
}
