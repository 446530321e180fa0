/*
 * Draws one area over the map as outline segments plus a translucent fill, with all points kept
 * relative to the owner's origin pixel. configure must run before draw, since it builds the
 * points, path, paints and visibility flags that draw reads.
 */
package com.galmelio.client;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.google.android.maps.Projection;
import com.galmelio.client.cache.GeoConversions;
import com.galmelio.client.protocol.DisplayLayer;
import com.galmelio.client.protocol.LocationMessage;

/**
 * Draws an area on the map as outline segments and a translucent fill,
 * relative to the owner's anchor point.
 */
class PathOverlay  {

	private Point[] points;

	private Path path;

	private Paint linePaint;

	private Paint fillPaint;

	/**
	 * Entry k tells whether the segment from point k to point k+1 is outlined; the fill always
	 * uses every point.
	 */
	private boolean[] segmentVisible;

	final MarkerOverlay owner;

	PathOverlay(MarkerOverlay mapController) {
		owner = mapController;
	}

	public void draw(Canvas canvas) {
		for (int i = 1; i < points.length; i++) {
			// The guard lets indices past the array fall through as visible. For example, 3 points
			// with visibleSegments [false] give [false, true, true], so only the segment from
			// point 1 to point 2 is drawn.
			if (i < segmentVisible.length && !segmentVisible[i - 1]) {
				continue;
			}
			Point from = points[i-1];
			Point to = points[i];
			canvas.drawLine(from.x, from.y, to.x, to.y, linePaint);
		}
		canvas.drawPath(path, fillPaint);
	}

	public void configure(Projection proj, MapMarker marker, DisplayLayer dpt) {
		// Refreshes the owner's origin pixel from its geo point through the map control's own
		// projection, while the area points below use proj.
		owner.mapControl.getProjection().toPixels(owner.playerGeo, owner.originPixel);
		Point mapCenter = owner.originPixel;
		linePaint = new Paint();
		fillPaint = new Paint();
		linePaint.setColor(dpt.color.intValue());
		linePaint.setStrokeWidth(3);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);
		fillPaint.setColor(dpt.color.intValue());
		// Comes after setColor, which would otherwise replace this alpha with the color's own.
		fillPaint.setAlpha(50);
		linePaint.setStyle(Paint.Style.FILL);
		path = new Path();
		points = new Point[dpt.points.size()];
		// Sized to the longer of the two lists, but only indices below the point count are filled
		// here.
		segmentVisible = new boolean[Math.max(dpt.points.size(), dpt.visibleSegments.size())];
		for (int i = 0; i < dpt.points.size(); i++) {
			LocationMessage location = dpt.points.get(i);
			Point lpt = GeoConversions.toPixel(proj, location);
			// Shifting by the origin pixel makes the coordinates relative to the owner's anchor.
			lpt.x -= mapCenter.x;
			lpt.y -= mapCenter.y;
			points[i] = lpt;
			if (i == 0) {
				path.moveTo(lpt.x, lpt.y);
			} else {
				path.lineTo(lpt.x, lpt.y);
			}
			if (i < dpt.visibleSegments.size()) {
				segmentVisible[i] = dpt.visibleSegments.get(i);
			} else {
				segmentVisible[i] = true;
			}
		}
	}

}
