/*
 * Click handler for one fixed choice in a dialog: it closes the dialog and then passes the
 * position it was built with to the choice callback.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

	final DialogHelper host;
	final Dialog dialog;
	final ChoiceListener callback;
	final int position;
	
	DialogDismissClickListener(DialogHelper host, Dialog dialog, 
			ChoiceListener callback, int position) {
		this.host = host;
		this.dialog = dialog;
		this.callback = callback;
		this.position = position;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
		// The callback is called without a null check, so a listener must always be built with
		// one.
		callback.onChoiceSelected(position);
	}

}
