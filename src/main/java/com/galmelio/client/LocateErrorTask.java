/*
 * Handles a failure to find the location by showing the loading page with an error. If mock
 * locations are enabled, the error names them; a matching client push, "could_not_locate_mock" or
 * "could_not_locate", is also sent.
 */
package com.galmelio.client;

class LocateErrorTask extends ClickTask {

	final PKMain2 main;

	LocateErrorTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		main.addPage(main.loadingPage);
		if (main.locationFinder.isMockLocationEnabled()) {
			main.showBootErrorRes(R.string.error_locating_mock_locations_on);
			main.sendClientPush("could_not_locate_mock", "yes");
		} else {
			main.showBootErrorRes(R.string.error_locating);
			main.sendClientPush("could_not_locate", "yes");
		}
	}

}
