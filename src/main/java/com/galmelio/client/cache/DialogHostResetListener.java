/*
 * Clears the host's dialogShowing flag whenever the dialog it listens to is dismissed, whatever
 * caused the dismissal.
 */
package com.galmelio.client.cache;

import android.content.DialogInterface;

class DialogHostResetListener implements DialogInterface.OnDismissListener {

	final DialogHelper host;
	
	DialogHostResetListener(DialogHelper host) {
		this.host = host;
	}
	
	public void onDismiss(DialogInterface dialog) {
		host.dialogShowing = false;
	}

}
