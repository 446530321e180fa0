/*
 * Stores a point as float degrees and computes great-circle distance with the haversine formula on
 * a sphere of radius 6371000 meters.
 */
package com.galmelio.client.geo;

/**
 * An immutable latitude/longitude pair in degrees, and great-circle distances in meters.
 */
public final class GeoMath {
	private static final double EARTH_RADIUS_METERS = 6371000.0;

	private final float latitude;
	private final float longitude;

	public GeoMath(float latitude, float longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static GeoMath of(float latitude, float longitude) {
		return new GeoMath(latitude, longitude);
	}

	public float getLatitude() {
		return latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	/**
	 * Great-circle distance in meters. The longitude of each point comes before its latitude.
	 */
	public static float distance(float lon1, float lat1, float lon2, float lat2) {
		double phi1 = Math.toRadians(lat1);
		double phi2 = Math.toRadians(lat2);
		double sinDLat = Math.sin((phi2 - phi1) / 2);
		double sinDLon = Math.sin(Math.toRadians(lon2 - lon1) / 2);
		// a is the haversine term. For two points one degree of latitude apart on one meridian it
		// is about 7.6e-5, giving 2 * 6371000 * asin(0.008727), about 111195 m.
		double a = sinDLat * sinDLat + Math.cos(phi1) * Math.cos(phi2) * sinDLon * sinDLon;
		// Math.min keeps rounding from pushing the asin argument above 1, which would give NaN for
		// nearly antipodal points.
		return (float) (2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1.0, Math.sqrt(a))));
	}

	/**
	 * Great-circle distance to other in meters.
	 */
	public float distanceTo(GeoMath other) {
		return distance(longitude, latitude, other.longitude, other.latitude);
	}
}
