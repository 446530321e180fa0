/*
 * After a verification email is sent, marks VERIFY_EMAIL as SUCUESS and shows the loading page
 * with the "help_verifyemail_sent" text, emptying the extra-info label.
 */
package com.galmelio.client;

class VerifyEmailSentTask extends ClickTask {

	final PKMain2 main;

	VerifyEmailSentTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		// DOWNLOAD_DATA still holds the VERIFY that led here; cleared so the boot waits for the data.
		main.bootStateMachine.setState(StartupState.DOWNLOAD_DATA, AccountState.UNKNOWN);
		main.bootStateMachine.setState(StartupState.VERIFY_EMAIL, AccountState.SUCUESS);
		main.addPage(main.loadingPage);
		main.dialogHelper.findTextView(R.id.label_bootmessage)
				.setText(main.dialogHelper.getHelpStrings().getString(
						"help_verifyemail_sent"));
		main.dialogHelper.findTextView(R.id.label_more_info)
				.setText("");
	}
}
