/*
 * Click handler that removes one view from the notification container. Once the container is left
 * empty, it turns the bottom bar transparent if the bar exists.
 */
package com.galmelio.client.cache;

import android.graphics.Color;
import android.view.View;

class RemoveViewClickListener implements View.OnClickListener {

	final NotificationBar notifs;
	final View view;
	
	RemoveViewClickListener(NotificationBar notifs, View view) {
		this.notifs = notifs;
		this.view = view;
	}
	
	public void onClick(View v) {
		notifs.container.removeView(view);
		if (notifs.bottomBar != null && notifs.container.getChildCount() == 0) {
			notifs.bottomBar.setBackgroundColor(Color.TRANSPARENT);
		}
	}

}
