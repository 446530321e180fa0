// Stand-in for com.google.android.maps.Overlay of the Google Maps add-on for Android (not served):
// something drawn over a MapView that may take its input events. Only the members this project
// overrides.
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Drawn by its MapView on every frame, after the map; input events reach it before the map.
 * The default implementations draw nothing and handle nothing.
 */
public abstract class Overlay {

    public Overlay() {
    }

    /**
     * Called twice a frame, first with shadow true, then false. Returning true asks for another
     * frame.
     */
    public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
        // Draws nothing; the Maps add-on's default calls draw(canvas, mapView, shadow) first,
        // which this stub lacks, then also returns false.
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event, MapView mapView) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event, MapView mapView) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        return false;
    }

    public boolean onTrackballEvent(MotionEvent event, MapView mapView) {
        return false;
    }
}
