package com.galmelio.client;

import com.galmelio.client.protocol.ActionMessage;

import java.util.concurrent.TimeUnit;

/**
 * Holds the arguments DeferredCall needs when it runs.
 */
class DelayedShowRunnable implements Runnable
{
	final ActionMessage message;
	final MarkerOverlay fragment;
	final String text1;
	final String text2;
	final Integer id;
	
	DelayedShowRunnable(MarkerOverlay overlay, ActionMessage message, String text1, String text2, Integer id)
	{
		fragment = overlay;
		this.message = message;
		this.text1 = text1;
		this.text2 = text2;
		this.id = id;
	}
	
	public void run()
	{
		// Waits 300 ms before DeferredCall runs, counted from when this runnable runs.
		this.fragment.dialogs.postDelayed(new DeferredCall(this), 300, TimeUnit.MILLISECONDS);
	}
}
