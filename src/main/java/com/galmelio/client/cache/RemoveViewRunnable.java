/*
 * Removes one view from the notification container when run. If that empties the container, the
 * bottom bar, when present, turns transparent.
 */
package com.galmelio.client.cache;

import android.graphics.Color;
import android.view.View;

class RemoveViewRunnable implements Runnable {

	final NotificationBar notifs;
	final View view;
	
	RemoveViewRunnable(NotificationBar notifs, View view) {
		this.notifs = notifs;
		this.view = view;
	}
	
	public void run() {
		notifs.container.removeView(view);
		if (notifs.bottomBar != null && notifs.container.getChildCount() == 0) {
			notifs.bottomBar.setBackgroundColor(Color.TRANSPARENT);
		}
	}

}
