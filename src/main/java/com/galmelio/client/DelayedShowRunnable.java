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
	
	DelayedShowRunnable(MarkerOverlay overlay, ActionMessage message2, String text12, String text22, Integer id2)
	{
		fragment = overlay;
		message = message2;
		text1 = text12;
		text2 = text22;
		id = id2;
	}
	
	public void run()
	{
		// Waits 300 ms before DeferredCall runs, counted from when this runnable runs.
		this.fragment.dialogs.postDelayed(new DeferredCall(this), 300, TimeUnit.MILLISECONDS);
	}
}
