/*
 * Holds an action message with its target, source and amount. When run, it schedules a
 * DeferredCall built from this object on the overlay's dialogs, to fire 300 milliseconds later.
 */
package com.galmelio.client;

import com.galmelio.client.protocol.ActionMessage;

import java.util.concurrent.TimeUnit;

class DelayedShowRunnable implements Runnable
{
	final ActionMessage message;
	final MarkerOverlay overlay;
	final String target;
	final String source;
	final Integer amount;
	
	DelayedShowRunnable(MarkerOverlay overlay, ActionMessage message, String target, String source, Integer amount)
	{
		this.overlay = overlay;
		this.message = message;
		this.target = target;
		this.source = source;
		this.amount = amount;
	}
	
	public void run()
	{
		// The 300 ms delay is counted from when run executes, not from construction.
		this.overlay.dialogs.postDelayed(new DeferredCall(this), 300, TimeUnit.MILLISECONDS);
	}
}
