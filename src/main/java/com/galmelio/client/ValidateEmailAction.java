/*
 * Handles the validate button on the email screen. It disables the button, stores the entered
 * email on main and sends a VerifyEmail request whose ErrorResponse goes to the screen's
 * messageListener. Once the send returns, emailSentTask runs; a GruntException instead sets the
 * boot error message and runs bootErrorTask. The soft keyboard is hidden either way.
 */
package com.galmelio.client;

import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.perblue.grunt.translate.GruntException;
import com.galmelio.client.protocol.ErrorResponse;
import com.galmelio.client.protocol.VerifyEmail;

class ValidateEmailAction extends ClickTask {
	final ValidateEmailScreen screen;
	final TextView view;

	ValidateEmailAction(ValidateEmailScreen screen, TextView view) {
		this.screen = screen;
		this.view = view;
	}
	
	@Override
	public void execute() {
		// Disabled before sending so repeated taps don't send more requests; nothing here turns it
		// back on.
		this.screen.main.dialogHelper.getButton(R.id.validate_button).setEnabled(false);		

		this.screen.main.email = this.screen.main.dialogHelper.getInputText(R.id.email).toString();
		
		VerifyEmail request = new VerifyEmail();
		request.email = this.screen.main.email;
		request.setListener(ErrorResponse.class, this.screen.messageListener);
		try {
			this.screen.main.gameConnection.send2(request);
			this.screen.main.emailSentTask.execute();
		} catch (GruntException e) {
			Log.e(PKMain2.TAG, "Problem Sending RequestAuthChallenge message", e);
			this.screen.main.bootErrorMessage = this.screen.main.getText(R.string.error_boot_problem_connectiong_to_server).toString();
			this.screen.main.bootErrorTask.execute();
		}
		// Hide the keyboard
		InputMethodManager manager = (InputMethodManager) this.screen.main.getSystemService(PKMain2.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
	}
}
