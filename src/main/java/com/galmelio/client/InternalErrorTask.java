/*
 * Shows the loading page with the internal-error boot message from the string resources.
 */
package com.galmelio.client;

class InternalErrorTask extends ClickTask {

	final PKMain2 main;

	InternalErrorTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		main.addPage(main.loadingPage);
		main.showBootErrorRes(R.string.error_boot_internal_error);
	}

}
