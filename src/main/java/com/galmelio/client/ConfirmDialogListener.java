package com.galmelio.client;

import com.galmelio.client.cache.ToggleListener;

class ConfirmDialogListener implements ToggleListener {
	final PKMain2 main;

	ConfirmDialogListener(PKMain2 main) {
		this.main = main;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onToggled(boolean confirmed) {

		// Only a confirmation sets quitConfirmed and pops the screen; false or onCancel leaves
		// everything as it was.
		if (confirmed) {
			main.quitConfirmed = true;
			main.popScreen(true);
		}

	}
}
