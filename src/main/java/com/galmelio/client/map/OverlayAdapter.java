/*
 * Bridges Google Maps Overlay callbacks to an OverlayHandler. It passes the owning MapViewControl
 * instead of the MapView, so a handler works the same under either MapControl implementation.
 */
package com.galmelio.client.map;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

public class OverlayAdapter extends Overlay {

    final MapViewControl control;
    private OverlayHandler handler;

    public OverlayAdapter(MapViewControl control, OverlayHandler handler) {
        this.control = control;
        this.handler = handler;
    }

    @Override
    public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long time) {
        // The shadow pass is skipped, so the handler draws once per frame, and its result becomes
        // the overlay's draw result.
        return shadow ? false : handler.draw(canvas, time, control);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, MapView mapView) {
        return handler.onKeyDown(keyCode, event, control);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event, MapView mapView) {
        return handler.onKeyUp(keyCode, event, control);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        return handler.onTouch(event, control);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event, MapView mapView) {
        return handler.onTrackball(event, control);
    }
}
