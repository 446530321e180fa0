package com.galmelio.client;

import com.perblue.grunt.translate.GruntConnection;
import com.perblue.grunt.translate.GruntListener;
import com.perblue.grunt.translate.GruntMessage;
import com.galmelio.client.protocol.ErrorResponse;

class AuthChallengeListener implements GruntListener {
	final ValidateEmailScreen screen;

	AuthChallengeListener(ValidateEmailScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onReceive(GruntConnection c, GruntMessage m) {
		handleAuthResponse(c, (ErrorResponse)m);
	}

	/**
	 * Every RETRY variant shows the server message and reopens the verify-email page so the user
	 * can try again. Any other error type goes to the boot error screen.
	 */
	public void handleAuthResponse(GruntConnection c, ErrorResponse msg) {
		switch (msg.errorType) {
		case RETRY:
		case RETRY_YOU_DONT_EXIST:
		case RETRY_CARRIER:
		case RETRY_PHONE_NUMBER:
		case RETRY_NAME:
		case RETRY_PASSWORD:  
		case RETRY_EMAIL:
			this.screen.main.dialogHelper.showMessage(msg.message);
			// Back through the boot, as the upgrade form's listener does: the page then opens after
			// the download step's own page, and that step's timeout no longer applies.
			this.screen.main.bootStateMachine.setState(StartupState.VERIFY_EMAIL, AccountState.UNKNOWN);
			this.screen.main.bootStateMachine.setState(StartupState.DOWNLOAD_DATA, AccountState.VERIFY);
			break;
		default:
			this.screen.main.bootErrorMessage = msg.message;
			this.screen.main.bootErrorTask.execute();
			break;
		}
	}
}
