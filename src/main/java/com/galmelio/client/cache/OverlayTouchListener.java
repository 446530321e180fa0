/*
 * Touch handler for the notification overlay. A touch between the side buttons runs the action,
 * then clears the current message and hides the chat text, sender and room icon.
 */
package com.galmelio.client.cache;

import android.view.MotionEvent;
import android.view.View;

class OverlayTouchListener implements View.OnTouchListener {

	final NotificationBar notifs;
	final Runnable action;
	
	OverlayTouchListener(NotificationBar notifs, Runnable action) {
		this.notifs = notifs;
		this.action = action;
	}
	
	public boolean onTouch(View v, MotionEvent event) { 
		float x = event.getX();
		// A visible back button reserves 50 pixels on the left and a visible actions button 50 on
		// the right. With both shown on a 480-wide view, only x strictly between 50 and 430
		// counts.
		int startX = notifs.hudBackButton != null && 
				notifs.hudBackButton.getVisibility() == View.VISIBLE ? 50 : 0;
		int endX = notifs.actionsButton!= null && 
				notifs.actionsButton.getVisibility() == View.VISIBLE ? 50 : 0;	
		if (x > startX && x < v.getWidth() - endX) { 
			action.run();
			notifs.currentMessage = null;
			notifs.chatMessageText.setVisibility(View.INVISIBLE);
			notifs.chatSenderText.setVisibility(View.INVISIBLE);
			notifs.chatRoomIcon.setVisibility(View.INVISIBLE);
			return true;
		}
		return false; 
	} 

}
