/*
 * Callbacks for a layer drawn over a MapControl, each given the control it serves. Booleans report
 * a consumed event or, from draw, a request for another frame.
 */
package com.galmelio.client.map;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

public interface OverlayHandler {

    boolean onKeyDown(int keyCode, KeyEvent event, MapControl control);

    boolean draw(Canvas canvas, long tick, MapControl control);

    boolean onTouch(MotionEvent event, MapControl control);

    boolean onKeyUp(int keyCode, KeyEvent event, MapControl control);

    boolean onTrackball(MotionEvent event, MapControl control);
}
