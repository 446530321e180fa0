/*
 * Static helpers that convert positions between Location, GeoPoint, GeoMath and LocationMessage.
 * Degrees become integer microdegrees by multiplying by one million and truncating, and
 * microdegrees become degrees again by multiplying by 0.000001 in float. Converters whose input is
 * a Location, GeoMath or LocationMessage return null for null input, as does geoPointToLatLng.
 * latLngToCoord and geoPointToCoord do not check for null. toPixel chains coordToGeoPoint with the
 * map projection.
 */
package com.galmelio.client.cache;

import android.graphics.Point;
import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;
import com.galmelio.client.geo.GeoMath;
import com.galmelio.client.protocol.LocationMessage;

public abstract class GeoConversions {

	/**
	 * A float scale, so converted degrees carry only float precision.
	 */
	private static final float EPSILON = (float) 0.000001;
	private static final int MICRO_SCALE = 1000000;

	public static GeoPoint toGeoPoint(Location location) {
		if (location != null) {
			// The cast truncates toward zero: 51.5000009 degrees becomes 51500000, and -0.0000015
			// becomes -1.
			int latitude = (int) (location.getLatitude() * MICRO_SCALE);
			int longitude = (int) (location.getLongitude() * MICRO_SCALE);
			return new GeoPoint(latitude, longitude);
		} else {
			return null;
		}
	}
	
	public static GeoPoint latLngToGeoPoint(GeoMath math) {
		if (math != null) {
			int latitude = (int) (math.getLatitude() * MICRO_SCALE);
			int longitude = (int) (math.getLongitude() * MICRO_SCALE);
			return new GeoPoint(latitude, longitude);
		} else {
			return null;
		}
	}
	
	public static GeoPoint coordToGeoPoint(LocationMessage coords) {
		if (coords != null) {
			int latitude = (int) (coords.latitude * MICRO_SCALE);
			int longitude = (int) (coords.longitude * MICRO_SCALE);
			return new GeoPoint(latitude, longitude);
		} else {
			return null;
		}
	}
	
	public static GeoMath coordToLatLng(LocationMessage coords) {
		if (coords != null) {
			return new GeoMath(coords.latitude, coords.longitude);
		} else {
			return null;
		}
	}
	
	public static GeoMath locationToLatLng(Location location) {
		if (location != null) {
			// The Location's double coordinates are narrowed to float here, so digits beyond float
			// precision are lost.
			return new GeoMath((float) location.getLatitude(), (float) location.getLongitude());	
		} else {
			return null;
		}
	}
	
	public static GeoMath geoPointToLatLng(GeoPoint point) {
		if (point != null) {
			// Example: 51500000 microdegrees times 0.000001 gives about 51.5, within float
			// rounding.
			return new GeoMath(point.getLatitudeE6() * EPSILON, 
					point.getLongitudeE6() * EPSILON);
		} else {
			return null;
		}
	}

	/**
	 * There is no null check; a null argument throws NullPointerException on the first getter.
	 */
	public static LocationMessage latLngToCoord(GeoMath math) {
		LocationMessage coords = new LocationMessage();
		coords.latitude = math.getLatitude();
		coords.longitude = math.getLongitude();
		return coords;
	}
	
	public static LocationMessage geoPointToCoord(GeoPoint point) {
		LocationMessage coords = new LocationMessage();
		coords.latitude = point.getLatitudeE6() * EPSILON;
		coords.longitude = point.getLongitudeE6() * EPSILON;
		return coords;
	}

	/**
	 * The destination is truncated to microdegrees by coordToGeoPoint before the projection maps
	 * it into the point, which is returned in screen pixels.
	 */
	public static Point toPixel(Projection projection, LocationMessage destination) {
		GeoPoint geoPoint = GeoConversions.coordToGeoPoint(destination);
		Point point = new Point();
		projection.toPixels(geoPoint, point);
		return point;
	}
	
}
