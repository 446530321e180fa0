/*
 * Shows the timeout error on the loading page. Only while the boot is at LOCATE_CREATE does it
 * also send the "could_not_locate_timeout" client push.
 */
package com.galmelio.client;

class TimeoutTask extends ClickTask {

	final PKMain2 main;

	TimeoutTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		main.addPage(main.loadingPage);
		main.showBootErrorRes(R.string.error_timeout);
		main.showBootErrorRes(R.string.error_timeout);
		switch (main.bootStateMachine.getCurrentState()) {
		case LOCATE_CREATE:
			main.sendClientPush("could_not_locate_timeout", "yes");
			return;

		}
	}

}
