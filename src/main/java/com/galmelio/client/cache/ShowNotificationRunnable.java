/*
 * Rebinds the notification container to the bar's current message, item store and touch action. It
 * then moves the container into the screen's notifs frame, or adds it to the content below the top
 * bar when that frame is missing.
 */
package com.galmelio.client.cache;

import android.app.Activity;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.galmelio.client.R;

class ShowNotificationRunnable implements Runnable {

	final NotificationBar notifs;
	final Activity activity;
	
	ShowNotificationRunnable(NotificationBar notifs, Activity activity) {
		this.notifs = notifs;
		this.activity = activity;
	}

	public void run() {
		notifs.bind(notifs.currentMessage, notifs.itemStore, notifs.touchAction);
		ViewParent parent = notifs.container.getParent();
		// A view still attached elsewhere, for example in the bottom frame, cannot be added again,
		// so it is detached first.
		if (parent != null) {
			((FrameLayout) parent).removeView(notifs.container);
		}
		
		FrameLayout layout = (FrameLayout) activity.getWindow().findViewById(R.id.notifs);
		if (layout != null) {
			layout.addView(notifs.container);
		} else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			params.addRule(RelativeLayout.BELOW, R.id.topbar);
			activity.addContentView(notifs.container, params);
		}	
	}

}
