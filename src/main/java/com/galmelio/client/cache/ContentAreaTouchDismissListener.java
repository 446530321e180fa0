/*
 * Dismisses the dialog when a touch lands above the top edge of the content view inside the
 * touched view, and reports the touch as handled. Touches on or below that edge are left to other
 * handlers.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.galmelio.client.R;

class ContentAreaTouchDismissListener implements View.OnTouchListener {

	final DialogHelper host;
	final Dialog dialog;
	
	ContentAreaTouchDismissListener(DialogHelper host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}
	
	public boolean onTouch(View v, MotionEvent event) { 
		if (event.getY() < v.findViewById(R.id.content).getTop()) {
			dialog.dismiss();
			return true;
		}
		return false; 
	} 

}
