/*
 * Marks login as succeeded: when a SuccessResponse arrives, onReceive casts it and
 * handleLoginResponse moves the boot state machine to SEND_LOGIN_MESSAGE with SUCUESS.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.SuccessResponse;

class LoginSuccessListener implements GruntListener
{
        /**
         * The enclosing login task
         */
        final SendLoginTask owner;

        /**
         * 
         * @param owner The enclosing login task
         */
        LoginSuccessListener(
                final SendLoginTask owner)
        {
                super();

                this.owner = owner;
        }

        /**
         * A message of any other type throws ClassCastException at the cast.
         */
        public void onReceive(
                final GruntConnection connection, 
                final GruntMessage message)
        {
                handleLoginResponse(
                        connection,
                        (SuccessResponse) message);
        }

        /**
         * Neither the response's contents nor the connection are read; only its arrival matters,
         * so any SuccessResponse routed here counts as a completed login.
         */
        public void handleLoginResponse(
                final GruntConnection gruntConnection, 
                final SuccessResponse successResponse)
        {
                owner.main.bootStateMachine.setState(
                        StartupState.SEND_LOGIN_MESSAGE,
                        AccountState.SUCUESS);
        }
}
