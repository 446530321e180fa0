/*
 * When run, posts a DelayedRefreshTask2 holding this object to the dialogs handler, carrying along
 * the overlay and the map-element-removed message.
 */
package com.galmelio.client;

import com.galmelio.client.protocol.MapElementRemovedMessage;

class DeferredPostRunnable implements Runnable
{
	final MarkerOverlay overlay;
	final MapElementRemovedMessage update;
	
	DeferredPostRunnable(MarkerOverlay overlay, MapElementRemovedMessage message)
	{
		this.overlay = overlay;
		update = message;
	}
	
	public void run()
	{
		this.overlay.dialogs.getHandler().post(new DelayedRefreshTask2(this));
	}
}
