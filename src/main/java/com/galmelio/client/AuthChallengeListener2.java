/*
 * Answers a login challenge from the server: onReceive casts the incoming message and hands it to
 * handleAuthChallenge, which encrypts the stored password together with the challenge and sends an
 * AuthResponse carrying it and the username. A success reply to that response goes to the login
 * task's challengeListener, and an error reply goes to its connectionListener. Every failure path
 * writes a user-facing text into bootErrorMessage and moves the boot state machine to
 * SEND_LOGIN_MESSAGE with FAILURE.
 */
package com.galmelio.client;

import android.util.Log;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntException;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.AuthChallengeMessage;
import com.galmelio.client.protocol.AuthResponse;
import com.galmelio.client.protocol.ErrorResponse;
import com.galmelio.client.protocol.SuccessResponse;
import com.galmelio.client.crypto.PasswordCrypto;

class AuthChallengeListener2 implements GruntListener
{
        /**
         * the enclosing login task
         */
        final SendLoginTask owner;

        /**
         * 
         * @param owner the owning instance
         */
        AuthChallengeListener2(
                final SendLoginTask owner)
        {
                super();

                this.owner = owner;
        }

        /**
         * Must only be registered for AuthChallengeMessage; any other message type makes the cast
         * throw ClassCastException before the handler runs.
         */
        public void onReceive(
                final GruntConnection connection,
                final GruntMessage message) 
        {
                handleAuthChallenge(
                        connection,
                        (AuthChallengeMessage) message);
        }

        public void handleAuthChallenge(
                final GruntConnection gruntConnection,
                final AuthChallengeMessage authChallengeMessage)
        {
                try
                {
                        // The challenge string from this message is passed along with the
                        // password; if encryption throws, the outer catch reports an internal
                        // problem rather than a connection problem.
                        final String encryptedData =
                                PasswordCrypto.encrypt(
                                        owner.main.password,
                                        authChallengeMessage.challenge);

                        final AuthResponse authResponse =
                                new AuthResponse();
                                
                        authResponse.setAsReplyTo(
                                authChallengeMessage);

                        authResponse.encryptedPassword =
                                encryptedData;
                        
                        authResponse.name =
                                owner.main.username;

                        // Both listeners are set before send is called, so the response already
                        // carries its success and error handlers when it is handed to the
                        // connection.
                        authResponse.setListener(
                                SuccessResponse.class,
                                owner.challengeListener);

                        authResponse.setListener(
                                ErrorResponse.class,
                                owner.connectionListener);

                        // The inner try wraps only the send, so a GruntException there is reported
                        // with the connection-problem text, distinct from the internal-problem
                        // text the outer catch uses.
                        try
                        {
                            owner.main.gameConnection.
                                send(authResponse);
                        }
                        catch (final GruntException exception)
                        {
                            Log.e(
                                PKMain2.TAG,
                                "Problem Sending RequestAuthChallenge message",
                                exception);

                            owner.main.bootErrorMessage =
                                owner.main.getText(
                                        R.string.error_boot_problem_connectiong_to_server).
                                    toString();

                            owner.main.bootStateMachine.setState(
                                StartupState.SEND_LOGIN_MESSAGE,
                                AccountState.FAILURE);
                        }
                }
                catch (final Exception exception)
                {
                        // Reached for any other exception in the block above, including ones from
                        // encryption or from building the response; the user then sees the
                        // internal-problem text.
                        Log.e(
                                PKMain2.TAG,
                                "Unable to generated " +
                                        "encryptedData",
                                exception);

                        owner.main.bootErrorMessage =
                                owner.main.getText(
                                        R.string.error_boot_internal_problem_authenticating_with_server).
                                    toString();

                        owner.main.bootStateMachine.setState(
                                StartupState.SEND_LOGIN_MESSAGE, AccountState.FAILURE);
                }
        }
}
