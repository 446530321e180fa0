/*
 * Puts the loading page at step 4 with the downloading-data text, and empties the extra-info label
 * so that text from an earlier step does not stay on screen.
 */
package com.galmelio.client;

class DownloadingDataTask extends ClickTask {

	final PKMain2 main;

	DownloadingDataTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		main.addPage(main.loadingPage);
		main.setLoadingStep(4);
		main.dialogHelper.findTextView(R.id.label_bootmessage)
				.setText(R.string.boot_downloading_data);
		main.dialogHelper.findTextView(R.id.label_more_info).setText("");
	}
}
