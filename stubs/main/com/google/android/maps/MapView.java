// Stand-in for com.google.android.maps.MapView of the Google Maps add-on for Android (not served):
// a plain view with a center, a zoom level and a Mercator projection of its own. It loads no
// tiles; it fills its background with one colour for the map and another for satellite view,
// draws its overlays over that and hands them key, touch and trackball events. A drag no overlay
// takes moves the map.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a map around a center point at one of the zoom levels MIN_ZOOM to MAX_ZOOM.
 */
public class MapView extends View {

    /**
     * This stub extends View, whereas the add-on's MapView extends ViewGroup, so this one can hold
     * no child views.
     */
    private static final int MIN_ZOOM = 1;
    private static final int MAX_ZOOM = 21;
    /**
     * Street level: about 1.2 m per pixel at the equator.
     */
    private static final int DEFAULT_ZOOM = 17;
    private static final int TILE_SIZE = 256;
    private static final double EQUATOR_METERS = 40075016.686;
    /**
     * Mercator cannot show the poles; latitudes are clamped to this.
     */
    private static final double MAX_LATITUDE = 85.05112878;
    private static final int MAP_COLOR = 0xFFE9E5DC;
    private static final int SATELLITE_COLOR = 0xFF3A4A32;

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new MercatorProjection();
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoomLevel = DEFAULT_ZOOM;
    private boolean satellite;
    private float lastDragX;
    private float lastDragY;

    /**
     * This stub takes no API key and accepts any Context, whereas the add-on's MapView needs an
     * API key (as in MapView(Context, String)) and throws when it is not created inside a
     * MapActivity.
     */
    public MapView(Context context) {
        super(context);
        setFocusable(true);
        setClickable(true);
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public Projection getProjection() {
        return projection;
    }

    public MapController getController() {
        return controller;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setSatellite(boolean on) {
        satellite = on;
        invalidate();
    }

    void setCenter(GeoPoint point) {
        center = point;
        invalidate();
    }

    boolean setZoom(int level) {
        if (level < MIN_ZOOM || level > MAX_ZOOM) {
            return false;
        }
        zoomLevel = level;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(satellite ? SATELLITE_COLOR : MAP_COLOR);
        long when = System.currentTimeMillis();
        boolean again = false;
        for (int i = 0; i < overlays.size(); i++) {
            again |= overlays.get(i).draw(canvas, this, true, when);
        }
        for (int i = 0; i < overlays.size(); i++) {
            again |= overlays.get(i).draw(canvas, this, false, when);
        }
        if (again) {
            postInvalidate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The overlay added last sits on top and is asked first.
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i).onKeyDown(keyCode, event, this)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i).onKeyUp(keyCode, event, this)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i).onTrackballEvent(event, this)) {
                return true;
            }
        }
        return super.onTrackballEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i).onTouchEvent(event, this)) {
                return true;
            }
        }
        // Not taken by an overlay: a drag moves the map with the finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            lastDragX = event.getX();
            lastDragY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            center = projection.fromPixels(Math.round(getWidth() / 2f + lastDragX - event.getX()),
                    Math.round(getHeight() / 2f + lastDragY - event.getY()));
            lastDragX = event.getX();
            lastDragY = event.getY();
            invalidate();
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Spherical Mercator: the whole world is a square of TILE_SIZE × 2^zoom pixels, with the
     * center point in the middle of the view.
     */
    private class MercatorProjection implements Projection {

        private double worldSize() {
            return (double) TILE_SIZE * (1 << zoomLevel);
        }

        private double worldX(int longitudeE6) {
            return (longitudeE6 / 1E6 / 360.0 + 0.5) * worldSize();
        }

        private double worldY(int latitudeE6) {
            double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitudeE6 / 1E6)));
            return (0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI)) * worldSize();
        }

        @Override
        public Point toPixels(GeoPoint in, Point out) {
            if (out == null) {
                out = new Point();
            }
            out.x = (int) Math.round(worldX(in.getLongitudeE6()) - worldX(center.getLongitudeE6()) + getWidth() / 2.0);
            out.y = (int) Math.round(worldY(in.getLatitudeE6()) - worldY(center.getLatitudeE6()) + getHeight() / 2.0);
            return out;
        }

        @Override
        public GeoPoint fromPixels(int x, int y) {
            double size = worldSize();
            double wx = worldX(center.getLongitudeE6()) + x - getWidth() / 2.0;
            double wy = worldY(center.getLatitudeE6()) + y - getHeight() / 2.0;
            double lon = wx / size * 360.0 - 180.0;
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
            return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
        }

        @Override
        public float metersToEquatorPixels(float meters) {
            return (float) (meters * worldSize() / EQUATOR_METERS);
        }
    }
}
