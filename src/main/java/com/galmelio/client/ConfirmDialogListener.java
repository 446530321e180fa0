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

		// Only a confirmation sets flagDo and pops the screen; false or onCancel leaves everything
		// as it was.
		if (confirmed) {
			main.flagDo = true;
			main.popScreen(true);
		}

	}
}
