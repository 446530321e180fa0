/*
 * Shows the loading page with whatever text was last stored in main.bootErrorMessage.
 */
package com.galmelio.client;

class ShowErrorMessageTask extends ClickTask {

	final PKMain2 main;

	ShowErrorMessageTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		main.addPage(main.loadingPage);
		main.showBootError(main.bootErrorMessage);
	}

}
