/*
 * Carries out a delayed single tap on the map. If the overlay's doubleTapPending flag is still set
 * when this runs, it selects at the tapped point on the map control and then clears the flag.
 */
package com.galmelio.client;

import android.graphics.Point;

import com.galmelio.client.map.MapControl;

class DeferredTapRunnable implements Runnable
{
	final MarkerOverlay overlay;
	final Point point;
	final MapControl tapTarget;
	
	DeferredTapRunnable(MarkerOverlay overlay, Point tapPoint, MapControl target)
	{
		this.overlay = overlay;
		point = tapPoint;
		tapTarget = target;
	}
	
	public void run()
	{
		// When doubleTapPending has been cleared, the tap does nothing.
		if (this.overlay.doubleTapPending)
		{
			this.overlay.selectAt(this.point, this.tapTarget);
			// Clearing the flag after selecting makes sure the same pending tap is handled only
			// once.
			this.overlay.doubleTapPending = false;
		}
	}
}
