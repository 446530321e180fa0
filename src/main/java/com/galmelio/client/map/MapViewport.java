/*
 * Custom-drawn map view that is its own MapControl and Projection, used for layers rendered
 * through a DialogManager instead of a Google map. It keeps a pixel scroll offset of the view
 * center from geo point (0,0). setCenter, touch drags and clamp change that offset, and toPixels
 * and fromPixels convert with one fixed microdegree-to-pixel factor. Each draw renders the named
 * layer around the origin, widens the scroll bounds by its extent, then draws the overlays. When
 * any overlay asks for it, MapViewportInvalidator is posted to draw another frame. Touches pan the
 * view first and are then offered to the overlays in order.
 */
package com.galmelio.client.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;
import com.galmelio.client.cache.DialogManager;
import com.galmelio.client.drawing.Renderable;
import com.galmelio.client.protocol.DisplayLayer;
import com.galmelio.client.protocol.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MapViewport extends View implements View.OnKeyListener, View.OnTouchListener, Projection, MapControl {

    private static final float PIXEL_SCALE = 0.418F;
    /**
     * Microdegrees divided by 1e6 give degrees; times π/180 gives radians; times 2.663078 gives
     * about 0.0465 pixels per microdegree, so 1,000,000 (one degree) maps to about 46,479 pixels.
     */
    private static final float E6_TO_PIXELS = (float) (2.663078E6 / Math.pow(10.0, 6.0) / 180.0 * Math.PI);
    private static final float PIXELS_TO_E6 = 1 / E6_TO_PIXELS;
    /**
     * Geo point (0,0), the point that draw centers the layer on.
     */
    private static GeoPoint origin = new GeoPoint(0, 0);
    /**
     * OverlayHandlers kept in add order, which is both the draw order and the order in which
     * touches are offered.
     */
    private final List overlays = new ArrayList();
    private Runnable invalidateTask;
    private boolean pendingInitialClamp;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Pixel offset of the view center from the origin; positive X is east and positive Y is south.
     */
    private double scrollX;
    private double scrollY;
    private final DialogManager renderHost;
    private DisplayLayer layer;
    /**
     * Scroll limits around the origin in pixels, set from the header here and widened by every
     * drawn frame.
     */
    private Rect bounds;
    private final View view;

    public MapViewport(DialogManager dialogManager, String layerName, Header header) {
        super(dialogManager.getContext());
        invalidateTask = new MapViewportInvalidator(this);
        pendingInitialClamp = true;
        lastTouchX = 0;
        lastTouchY = 0;
        renderHost = dialogManager;
        layer = new DisplayLayer();
        layer.name = layerName;
        bounds = new Rect();
        // Circles give a square of half-side radius*0.418: radius 100 gives (-41,-41,41,41). Other
        // shapes leave bounds empty until draw widens it.
        switch (header.shape) {
        case CIRCLE_INVISIBLE:
        case CIRCLE_VISIBLE:
            bounds.union((int) (-header.radius.floatValue() * 0.418F), (int) (-header.radius.floatValue() * 0.418F), (int) (header.radius.floatValue() * 0.418F), (int) (header.radius.floatValue() * 0.418F));
            break;
        case RECTANGLE_INVISIBLE:
            bounds.union((int) (-header.width.floatValue() * 0.418F), (int) (-header.height.floatValue() * 0.418F), (int) (header.width.floatValue() * 0.418F), (int) (header.height.floatValue() * 0.418F));
            break;
        default:
            break;
        }
        view = this;
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
    }

    @Override
    public void addOverlay(OverlayHandler overlay) {
        overlays.add(overlay);
    }

    @Override
    public Projection getProjection() {
        return this;
    }

    @Override
    public void setCenter(GeoPoint point) {
        // Latitude is negated because screen Y grows downward, and both offsets are truncated to
        // whole pixels.
        scrollY = (int) (-point.getLatitudeE6() * E6_TO_PIXELS);
        scrollX = (int) (point.getLongitudeE6() * E6_TO_PIXELS);
        clamp();
    }

    private void clamp() {
        // The limit is half the excess of the bounds over the view: bounds 1000 wide in a 600-wide
        // view allow scrollX in [-200,200]. A view wider than its bounds pins the offset to 0.
        int maxHorizontalScroll = Math.max(0, (bounds.width() - view.getWidth()) / 2);
        int maxVerticalScroll = Math.max(0, (bounds.height() - view.getHeight()) / 2);
        if (scrollX > maxHorizontalScroll) {
            scrollX = maxHorizontalScroll;
        }
        if (scrollX < -maxHorizontalScroll) {
            scrollX = -maxHorizontalScroll;
        }
        if (scrollY > maxVerticalScroll) {
            scrollY = maxVerticalScroll;
        }
        if (scrollY < -maxVerticalScroll) {
            scrollY = -maxVerticalScroll;
        }
    }

    @Override
    public GeoPoint getCenter() {
        // Inverse of setCenter, up to truncation.
        return new GeoPoint(-(int) (scrollY * PIXELS_TO_E6), (int) (scrollX * PIXELS_TO_E6));
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void refresh() {
        view.invalidate();
    }

    @Override
    public GeoPoint fromPixels(int x, int y) {
        // Inverse of toPixels: adds the scroll, subtracts half the view size, then scales back to
        // microdegrees.
        return new GeoPoint(-(int) (PIXELS_TO_E6 * (y + scrollY - view.getHeight() / 2)), (int) (PIXELS_TO_E6 * (x + scrollX - view.getWidth() / 2)));
    }

    @Override
    public float metersToEquatorPixels(float meters) {
        return PIXEL_SCALE * meters;
    }

    @Override
    public Point toPixels(GeoPoint geoPoint, Point point) {
        if (point == null) {
            point = new Point();
        }
        // The origin lands at (width/2 - scrollX, height/2 - scrollY), and a point is offset from
        // there by its scaled longitude and negated latitude.
        point.set((int) (geoPoint.getLongitudeE6() * E6_TO_PIXELS + (view.getWidth() / 2 - scrollX)), (int) (-geoPoint.getLatitudeE6() * E6_TO_PIXELS + (view.getHeight() / 2 - scrollY)));
        return point;
    }

    @Override
    public void draw(Canvas canvas) {
        boolean redraw = false;
        long tick = System.currentTimeMillis();
        super.draw(canvas);
        // A clamp done before layout would use zero width and height, so the first draw clamps
        // again with the real view size.
        if (pendingInitialClamp) {
            pendingInitialClamp = false;
            clamp();
        }
        canvas.save();
        Point mapCenter = toPixels(origin, null);
        // The layer draws in coordinates relative to the origin.
        canvas.translate(mapCenter.x, mapCenter.y);
        Renderable drawable = renderHost.resolveClient(layer);
        drawable.drawFrame(canvas, tick);
        // Rect.union only grows, so the scroll limits widen as content appears and never shrink.
        bounds.union(drawable.getBounds());
        canvas.restore();
        for (Iterator i = overlays.iterator(); i.hasNext(); ) {
            OverlayHandler overlay = (OverlayHandler) i.next();
            // draw is called before redraw is tested, so every overlay still draws after an
            // earlier one has asked for a redraw.
            redraw = overlay.draw(canvas, tick, this) || redraw;
        }
        if (redraw) {
            // If any overlay asked, another invalidate is run 1 ms later through the dialog
            // manager.
            renderHost.postDelayed(invalidateTask, 1, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            handled = true;
            break;
        case MotionEvent.ACTION_MOVE:
            float currentX = event.getX();
            float currentY = event.getY();
            // The delta is last minus current, so content follows the finger: a drag from x=100 to
            // x=130 lowers scrollX by 30 and moves the origin 30 pixels right.
            float dX = lastTouchX - currentX;
            float dY = lastTouchY - currentY;
            lastTouchX = currentX;
            lastTouchY = currentY;
            scrollX += dX;
            scrollY += dY;
            clamp();
            this.view.invalidate();
            break;
        default:
            break;
        }
        // Every event, including one already used for panning, goes to the overlays until the
        // first one consumes it. Otherwise only ACTION_DOWN counts as handled.
        for (Iterator i = overlays.iterator(); i.hasNext(); ) {
            OverlayHandler overlay = (OverlayHandler) i.next();
            if (overlay.onTouch(event, this)) {
                handled = true;
                break;
            }
        }
        return handled;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key events are never consumed here.
        return false;
    }
}
