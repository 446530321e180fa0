package com.galmelio.client.cache;

import android.view.View;

/**
 * Click handler that runs its action when one was supplied; with a null action, clicks do nothing.
 */
class RunnableClickListener implements View.OnClickListener {

	final NotificationBar notifs;
	final Runnable action;
	
	RunnableClickListener(NotificationBar notifs, Runnable action) {
		this.notifs = notifs;
		this.action = action;
	}
	
	public void onClick(View v) {
		if (action != null) {
			action.run();
		}
	}

}
