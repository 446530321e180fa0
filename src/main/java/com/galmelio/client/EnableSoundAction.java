package com.galmelio.client;

class EnableSoundAction extends ClickTask {
	final PKMain2 main;
	
	EnableSoundAction(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void execute() {
		// skipStop is set before startPayment() so the flag is in place when it runs.
		main.skipStop = true;
		main.paymentManager.startPayment();
	}
}
