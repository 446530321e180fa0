package com.galmelio.client;

class VerifyEmailSentTask extends ClickTask {

	final PKMain2 main;

	VerifyEmailSentTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		main.addPage(main.loadingPage);
		main.container.findTextView(R.id.label_bootmessage)
				.setText(main.container.getHelpStrings().getString(
						"help_verifyemail_sent"));
		main.container.findTextView(R.id.label_more_info)
				.setText("");
	}
}
