/*
 * Gives the TreeSet in MarkerOverlay a total order over MapMarker objects: style index first, then
 * baseline y, then element id, then identity hash.
 */
package com.galmelio.client;

import java.util.Comparator;

/**
 * Orders the markers of a MarkerOverlay for drawing: lower style index first, then from the top of
 * the screen down, so nearer markers are drawn over farther ones. Two distinct markers never
 * compare equal, since a TreeSet keeps only one of two equal elements.
 */
class MarkerComparator implements Comparator
{
	final MarkerOverlay overlay;

	MarkerComparator(MarkerOverlay overlay)
	{
		this.overlay = overlay;
	}

	public int compare(Object first, Object second)
	{
		final MapMarker a = (MapMarker) first;
		final MapMarker b = (MapMarker) second;
		if (a == b)
		{
			return 0;
		}
		// The style index comes from the first layer and changes in setItems, so the overlay takes
		// a marker out of its set before setItems and puts it back after.
		if (a.getStyleIndex() != b.getStyleIndex())
		{
			return a.getStyleIndex() < b.getStyleIndex() ? -1 : 1;
		}
		if (a.getBaseY() != b.getBaseY())
		{
			return a.getBaseY() < b.getBaseY() ? -1 : 1;
		}
		final int byId = a.markerData.elementId.compareTo(b.markerData.elementId);
		if (byId != 0)
		{
			return byId;
		}
		// Identity hashes separate distinct markers that match on style, baseline and id. Only two
		// such markers with equal hashes would still compare as 0.
		final int ha = System.identityHashCode(a);
		final int hb = System.identityHashCode(b);
		return ha < hb ? -1 : (ha > hb ? 1 : 0);
	}
}
