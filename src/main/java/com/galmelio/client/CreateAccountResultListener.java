/*
 * Handles an error reply to the account-creation request and reports an outcome for
 * SEND_CREATE_ACCOUNT_MESSAGE to the boot state machine, chosen by the error type.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ErrorResponse;

class CreateAccountResultListener implements GruntListener {
    final SendAuthChallengeTask task;
    
    CreateAccountResultListener(SendAuthChallengeTask task) { this.task = task; }
    
	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		// Any message routed here must be an ErrorResponse, or the cast throws.
		handleMessage(connection, (ErrorResponse) message);
	}
	
	public void handleMessage(GruntConnection connection, ErrorResponse message) {
        switch (message.errorType) {
          // These five retry types show the server text and report RETRY2.
          case RETRY:
          case RETRY_EMAIL:
          case RETRY_PHONE_NUMBER:
          case RETRY_CARRIER:
          case RETRY_PASSWORD:
            task.main.dialogs.showLongMessage(message.message);
            task.main.bootStateMachine.setState(StartupState.SEND_CREATE_ACCOUNT_MESSAGE, AccountState.RETRY2);
            break;
          // These two types show the server text and report RETRY instead.
          case RETRY_NAME:
          case RETRY_YOU_DONT_EXIST:
            task.main.dialogs.showLongMessage(message.message);
            task.main.bootStateMachine.setState(StartupState.SEND_CREATE_ACCOUNT_MESSAGE, AccountState.RETRY);
            break;
          // Every other type stores the text in bootErrorMessage instead of showing it, then
          // reports FAILURE.
          default:
            task.main.bootErrorMessage = message.message;
            task.main.bootStateMachine.setState(StartupState.SEND_CREATE_ACCOUNT_MESSAGE, AccountState.FAILURE);
            break;
        }
    }
}
