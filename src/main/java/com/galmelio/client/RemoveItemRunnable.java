/*
 * When run, removes one display layer from a map marker's layer list; removal goes by equals, and
 * a layer that is not in the list leaves it unchanged.
 */
package com.galmelio.client;

import com.galmelio.client.protocol.DisplayLayer;

class RemoveItemRunnable implements Runnable
{
	final DisplayLayer entry;
	final MarkerOverlay overlay;
	final MapMarker mapItem;
	
	RemoveItemRunnable(MarkerOverlay overlay, MapMarker marker, DisplayLayer layer)
	{
		this.overlay = overlay;
		mapItem = marker;
		entry = layer;
	}
	
	public void run()
	{
		this.mapItem.markerData.layers.remove(entry);
	}
}
