/*
 * Dismisses the dialog when a touch lands above the top edge of the title text inside the touched
 * view, and consumes that touch. Other touches return false.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.galmelio.client.R;

class TitleTextTouchDismissListener implements View.OnTouchListener {

	final DialogHelper host;
	final Dialog dialog;
	
	TitleTextTouchDismissListener(DialogHelper host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}
	
	public boolean onTouch(View v, MotionEvent event) { 
		if (event.getY() < v.findViewById(R.id.title_text).getTop()) {
			dialog.dismiss();
			return true;
		}
		return false; 
	} 

}
