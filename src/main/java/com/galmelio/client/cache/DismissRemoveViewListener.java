/*
 * On dismissal, clears the host's dialogShowing flag and removes the given view from the given
 * frame, so that view lasts only as long as the dialog.
 */
package com.galmelio.client.cache;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

class DismissRemoveViewListener implements DialogInterface.OnDismissListener {

	final DialogHelper host;
	final FrameLayout layout;
	final View view;
	
	DismissRemoveViewListener(DialogHelper host, FrameLayout layout, View view) {
		this.host = host;
		this.layout = layout;
		this.view = view;
	}

	public void onDismiss(DialogInterface dialog) {
		host.dialogShowing = false;
		layout.removeView(view);
	}	
		
}
