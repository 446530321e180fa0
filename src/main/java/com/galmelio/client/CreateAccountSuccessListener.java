/*
 * Handles a success reply to the account-creation request by reporting SUCUESS for
 * SEND_CREATE_ACCOUNT_MESSAGE to the boot state machine; none of the reply's fields are read.
 */
package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.SuccessResponse;

class CreateAccountSuccessListener implements GruntListener {
    final SendAuthChallengeTask task;
    
    CreateAccountSuccessListener(SendAuthChallengeTask task) { this.task = task; }
    
	@Override
	public void onReceive(GruntConnection connection, GruntMessage message) {
		// Any message routed here must be a SuccessResponse, or the cast throws.
		handleMessage(connection, (SuccessResponse) message);
	}
	
	public void handleMessage(GruntConnection connection, SuccessResponse message) {
		task.main.bootStateMachine.setState(StartupState.SEND_CREATE_ACCOUNT_MESSAGE, AccountState.SUCUESS);
    }
}
