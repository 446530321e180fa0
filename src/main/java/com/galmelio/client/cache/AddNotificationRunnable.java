/*
 * Moves the shared notification container into the bottom notification frame, but only on a screen
 * that contains the game view. When that frame is absent, the container is added straight to the
 * activity content instead.
 */
package com.galmelio.client.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.galmelio.client.R;

class AddNotificationRunnable implements Runnable {

	final NotificationBar notifs;
	final Activity activity;
	
	AddNotificationRunnable(NotificationBar notifs, Activity activity) {
		this.notifs = notifs;
		this.activity = activity;
	}
	
	public void run() {
		View view = activity.getWindow().findViewById(R.id.game);
		ViewParent parent = notifs.container.getParent();
		// A view that still has a parent cannot be added elsewhere, so the container is detached
		// first; the cast expects the old parent to be a FrameLayout.
		if (parent != null) {
			((FrameLayout) parent).removeView(notifs.container);
		}
		
		if (view != null) {
			FrameLayout layout = (FrameLayout) activity.getWindow().findViewById(R.id.notifs_bottom);
			if (layout != null) {
				layout.addView(notifs.container);
			} else {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				activity.addContentView(notifs.container, params);
			}
		}
	}

}
