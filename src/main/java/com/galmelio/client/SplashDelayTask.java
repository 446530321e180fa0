/*
 * Shows the loading page and schedules ShowSplashTask after the "splash_screen_time" value from
 * the help strings, read as milliseconds.
 */
package com.galmelio.client;

import java.util.concurrent.TimeUnit;

class SplashDelayTask extends ClickTask {

	final PKMain2 main;

	SplashDelayTask(final PKMain2 main) {
		super();
		this.main = main;
	}

	@Override
	public void execute() {
		main.addPage(main.loadingPage);
		main.dialogHelper.postDelayed(new ShowSplashTask(this), main.dialogHelper.getHelpStrings()
				.getInt("splash_screen_time"), TimeUnit.MILLISECONDS);
	}

}
