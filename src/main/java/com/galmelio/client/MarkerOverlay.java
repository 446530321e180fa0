/*
 * Keeps the map elements reported by the server as animated markers drawn around the player's
 * position, and turns taps on the map into selections, action menus or movement requests. Protocol
 * handlers look markers up by element id in markersById and change them; sortedMarkers holds the
 * same markers in comparator order for drawing, and pathOverlays holds the line overlays built
 * from layers that carry points. draw translates the canvas to the player's pixel, so marker
 * offsets, the range circle and the waypoint arrow are all relative to originPixel, which is
 * recomputed from playerGeo before markers are built or placed. setPlayerLocation must run before
 * anything appears: draw returns early while playerGeo is null, and the circle and arrow geometry
 * read playerLocation. Floating and stacked labels for hp, experience, gold and chat go to a
 * PageCache that draws them at the end of each frame.
 */
package com.galmelio.client;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;
import com.galmelio.client.cache.DialogHelper;
import com.galmelio.client.cache.GeoConversions;
import com.galmelio.client.cache.SpanMarkup;
import com.galmelio.client.geo.GeoMath;
import com.galmelio.client.map.MapControl;
import com.galmelio.client.map.OverlayHandler;
import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.Bone;
import com.galmelio.client.protocol.BoundsUpdate;
import com.galmelio.client.protocol.ChatMessage;
import com.galmelio.client.protocol.DisplayLayer;
import com.galmelio.client.protocol.ElementShape;
import com.galmelio.client.protocol.GoldChange;
import com.galmelio.client.protocol.Header;
import com.galmelio.client.protocol.ItemInsert;
import com.galmelio.client.protocol.ItemLabelUpdate;
import com.galmelio.client.protocol.ItemLevelUpdate;
import com.galmelio.client.protocol.ItemUpdate;
import com.galmelio.client.protocol.LocationMessage;
import com.galmelio.client.protocol.MapElementAttackResult;
import com.galmelio.client.protocol.MapElementExpChange;
import com.galmelio.client.protocol.MapElementHPChange;
import com.galmelio.client.protocol.MapElementLocationChangeMessage;
import com.galmelio.client.protocol.MapElementMovementSpeedChange;
import com.galmelio.client.protocol.MapElementNameChangeMessage;
import com.galmelio.client.protocol.MapElementRemovedMessage;
import com.galmelio.client.protocol.MapElementUpdateTimer;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * Draws moving icons on the map, and handles tap events for them.
 */
public class MarkerOverlay implements OverlayHandler {

    final MapControl mapControl;
    final DialogHelper dialogs;
    private final PlayerState player;
    final ItemEventListener itemListener;

    /**
     * Last reported player position; buildCircle, the arrow path in draw and handleTap all read
     * its latitude and longitude.
     */
    private LocationMessage playerLocation;
    GeoPoint playerGeo;
    /**
     * Screen pixel of playerGeo. It is refilled in place in draw, setPlayerLocation,
     * onItemInserted and onItemUpdated, and is passed to markers so their pixel offsets are
     * measured from the player.
     */
    final Point originPixel = new Point();
    /**
     * Pixels spanned by 100 equatorial meters at the last drawn zoom. A change means the zoom
     * changed and cached geometry must be rebuilt; starting at 0 makes the first frame normally
     * count as a rescale.
     */
    private float pixelsPer100m = 0;
    float scaleFactor = 0;
    int frameCount = 0;

    /**
     * Meters per degree of arc on a sphere of radius 6,371 km (2π·6371000/360); handleTap
     * multiplies degree differences by it for the rectangle zone check.
     */
    private static float metersPerDegree = 111194.93f;

    /**
     * Zone size in meters, set from the Header in the constructor and replaced by applyBounds.
     */
    private float circleRadius;
    private float rectWidth;
    private float rectHeight;

    private int circleColor = Color.BLACK;

    /**
     * Marker whose element id equals the player's user id; null until it arrives and again after
     * removal or clear. It gets thicker bars and larger, longer tooltips, and it is the marker
     * that taps move.
     */
    private MapMarker playerMarker;

    /**
     * Element id to MapMarker, the lookup every protocol handler uses; it holds the same markers
     * as sortedMarkers, and both must be changed together.
     */
    private final Map markersById = new HashMap();

    /**
     * -1 until the first draw, which seeds it so the first elapsed time is 0.
     */
    private long lastFrameTime;

    /**
     * Shared by all instances; used for the timer text, and its text size also sets the timer bar
     * thickness.
     */
    private static final Paint textPaint = new Paint();
    private static final int STACKED_TOOLTIP_MS = 8000;
    /**
     * Shared and reconfigured on each bar draw, so color and width must be set before every
     * drawLine.
     */
    private static final Paint barPaint = new Paint();

    static {
        textPaint.setColor(Color.LTGRAY);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(10);
        textPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
    }
    /**
     * Cached range circle; set to null on a zoom change or a new player location so buildCircle
     * runs again.
     */
    private Path circlePath;
    private Paint circlePaint;
    /**
     * Only checked for non-null in setCircleColor, as a sign that draw has run at least once.
     */
    private Canvas currentCanvas;

    private static final int ACTION_MASK =  0x000f;
    private static final int ACTION_POINTER_DOWN = 5;   // values from android.view.MotionEvent
    private static final int ACTION_POINTER_UP = 6;
    private Point anchorPixel = new Point();

    private boolean selectionPending = false;
    /**
     * Line overlays for layers with points; each is also added to its marker's tags so replacing
     * or removing the marker can remove them with removeAll.
     */
    private final Collection pathOverlays = new HashSet();
    /**
     * Draw order. Because this is a TreeSet, a marker must be removed before any change that
     * alters how it compares and added again afterwards, or the set can no longer find it.
     */
    private final SortedSet sortedMarkers = new TreeSet(new MarkerComparator(this));

    private static final int SHORT_TOOLTIP_MS = 2000;
    private static final int LONG_TOOLTIP_MS = 3000;
    public static final float SMALL_TEXT_SIZE = 16f;
    public static final float LARGE_TEXT_SIZE = 18f;
    private static final int GOLD_TOOLTIP_MS = 5000;
    private static final int CHANGE_TOOLTIP_MS = 5000;
    private final PageCache tooltipCache;
    private Dialog currentDialog;

    /**
     * Set by a first tap and cleared when a second tap arrives within 300 ms; package-visible, and
     * the runnable posted on a first tap receives this overlay.
     */
    boolean doubleTapPending = false;
    private long lastTapTime;
    private float lastTapY;
    private float lastTapX;

    private ElementShape shape;

    /**
     * ACTION_DOWN coordinates, compared with ACTION_UP so a drag is not treated as a tap.
     */
    private float downX;
    private float downY;
    /**
     * Id that selects animated movement instead of a jump in the insert, location-change and
     * removal handlers.
     */
    private static final String WALK_LAYER = "walk";

    /**
     * Screen angle in radians, pointing from the player toward the waypoint; NaN means no arrow is
     * drawn.
     */
    private double waypointBearing = Double.NaN;
    /**
     * Width in canvas units of both the hp bar and the timer bar, read from the help strings.
     */
    private final int hpBarWidth;
    /**
     * Compared with GeoMath.distance results; a tap farther than this from the player recenters
     * the map instead of moving.
     */
    private final float recenterRange;
    /**
     * Geo point of the last handled tap; on a zoom change the player marker is refreshed against
     * its pixel.
     */
    private GeoPoint lastTouchGeo;
    long firstFrameTime;
    private LocationMessage waypoint;
    /**
     * Used twice: how far the waypoint arrow tip reaches past the circle, and half the side of the
     * hit box in markersNear.
     */
    private static final int ARROW_OFFSET = 10;
    private Paint waypointPaint;
    private Path waypointPath;
    /**
     * While true, onTouch stops swallowing multi-touch pointer events.
     */
    private boolean inputDisabled;

    /**
     * Registers with the map control first, then takes the zone shape and size from the header and
     * two integer settings from the help strings.
     */
    public MarkerOverlay(DialogHelper dialogs, PlayerState player,
                             ItemEventListener itemListener, MapControl mapControl, Header header) {
        this.mapControl = mapControl;
        mapControl.addOverlay(this);
        this.dialogs = dialogs;
        this.player = player;
        this.itemListener = itemListener;
        this.lastFrameTime = -1;
        this.tooltipCache = new PageCache(dialogs, mapControl.getView());
        hpBarWidth = dialogs.getHelpStrings().getInt("hp_bar_width");
        shape = header.shape;
        rectHeight = header.height;
        rectWidth = header.width;
        circleRadius = header.radius;
        recenterRange = dialogs.getHelpStrings().getInt("recenter_range");
    }

    /**
     * Replaces the zone shape and dimensions used by handleTap, the circle and the waypoint test.
     */
    public void applyBounds(BoundsUpdate update) {
        shape = update.shape;
        rectHeight = update.height;
        rectWidth = update.width;
        circleRadius = update.radius;
    }

    /**
     * Renders one frame relative to the player's pixel and returns true if any marker, layer,
     * timer or tooltip is still changing.
     */
    @Override
    public boolean draw(final Canvas canvas, long now, MapControl mapControl) {
        if (lastFrameTime == -1) {
            lastFrameTime = now;
            firstFrameTime = now;
        }
        currentCanvas = canvas;
        final Projection projection = mapControl.getProjection();
        // Milliseconds since the previous frame; it is 0 on the first frame because of the seeding
        // above.
        long elapsedTime = now - lastFrameTime;
        boolean result = false;
        // Returns before any translate, so the canvas is left unchanged when the player position
        // is unknown.
        if (playerGeo == null) {
            return result;
        }
        // Recomputed every frame because panning moves the player's pixel; everything below draws
        // in player-relative coordinates.
        projection.toPixels(playerGeo, originPixel);
        canvas.translate(originPixel.x, originPixel.y);
        float rescaleDelta = projection.metersToEquatorPixels(100);
        // A different pixel length for 100 m means the zoom changed, so the cached circle, arrow
        // and marker pixel positions are now stale.
        boolean rescale = rescaleDelta != pixelsPer100m;
        if (rescale) {
            pixelsPer100m = rescaleDelta;
            circlePath = null;
            waypointPaint = null;
            waypointPath = null;
        }
        if (shape == ElementShape.CIRCLE_VISIBLE) {
            if (circlePath == null || circlePaint == null) {
                buildCircle();
            }
            canvas.drawPath(circlePath, circlePaint);
        }

        // Path overlays are drawn before markers, so markers paint on top of the lines.
        for (Iterator iterator = pathOverlays.iterator(); iterator.hasNext();) {
            PathOverlay pathOverlay = (PathOverlay) iterator.next();
            pathOverlay.draw(canvas);
        }

        for (Iterator i = sortedMarkers.iterator(); i.hasNext();) {
            MapMarker marker = (MapMarker) i.next();

            if (rescale) {
                // After a zoom the player marker is refreshed against the last tap's pixel instead
                // of the origin and then negated, while all other markers are refreshed against
                // originPixel.
                if (marker == playerMarker && lastTouchGeo != null) {
                    final Point pt = new Point();
                    projection.toPixels(lastTouchGeo, pt);
                    marker.refresh(dialogs, projection, pt);
                    marker.negate();
                } else {
                    marker.refresh(dialogs, projection, originPixel);
                }
            }

            // Moves the marker by the frame's elapsed time; a true result keeps the frame loop
            // reporting activity.
            result |= marker.advance(elapsedTime);

            final Point pp = marker.getCurrentScreenPoint();
            // Shifts to the marker's point so its layers and bars draw around a local origin;
            // undone after the bars.
            canvas.translate(pp.x, pp.y);
            int hpBarThickness = (marker == playerMarker) ? 5 : 3 ;
            for (Iterator l = marker.markerData.layers.iterator(); l.hasNext();) {
                DisplayLayer displayLayer = (DisplayLayer) l.next();
                // A layer counts as animating only while no dialog is showing.
                result |= dialogs.resolveClient(displayLayer).drawFrame(canvas, now) && !dialogs.isDialogShowing2();
            }

            // scale holds the timer duration from onTimerUpdate, so 0 means the marker has no
            // timer to draw.
            if (marker.scale > 0) {
                if (marker.markerData.timerRemaining > 0) {
                    // The first frame after a timer update only sets visible, so time that passed
                    // before the update arrived is not subtracted; later frames count down and
                    // clamp at 0.
                    if (marker.visible) {
                        marker.markerData.timerRemaining = (int) (marker.markerData.timerRemaining - elapsedTime);
                    } else {
                        marker.visible = true;
                    }
                    if (marker.markerData.timerRemaining < 0) {
                        marker.markerData.timerRemaining = 0;
                    }
                    result = true;
                }
                // Fraction of the bar still filled; for example 15000 ms left of a 60000 ms
                // duration fills 0.25 of it.
                drawTimerBar(
                  canvas, 
                  marker.getBounds(), 
                  ((float) marker.markerData.timerRemaining / marker.scale), 
                  marker.markerData.timerRemaining, 
                  hpBarThickness);
            }
            // The hp bar needs a known maximum and at least one visible layer.
            if (marker.markerData.maxHp > 0 && !marker.markerData.layers.isEmpty()) {
                drawHitpointBar
                 (  canvas, 
                    marker.getBounds(), 
                    (float) marker.markerData.currentHp / marker.markerData.maxHp, 
                    hpBarThickness
                 );
            }

            canvas.translate(-pp.x, -pp.y);
        }

        // Tooltips are drawn last, above markers, and still in player-relative coordinates.
        result |= tooltipCache.draw(canvas, mapControl, now);

        if (shape == ElementShape.CIRCLE_VISIBLE && !Double.isNaN(waypointBearing)) {
            if (waypointPath == null || waypointPaint == null) {
                waypointPaint = new Paint();
                waypointPaint.setColor(dialogs.getHelpStrings().getInt("waypoint_color"));
                waypointPaint.setAntiAlias(true);
                waypointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Divides by the cosine of the player's latitude because the Mercator projection
                // enlarges distances away from the equator; at 60° a 40-pixel equatorial radius
                // becomes 80.
                float p = projection.metersToEquatorPixels(circleRadius);
                float corrected = (float) (p / Math.cos(playerLocation.latitude / 180.0f * Math.PI));
                waypointPath = new Path();
                // Triangle with its tip ARROW_OFFSET beyond the circle and its base on the circle
                // at ±0.05 rad; with radius 80 and angle 0 the tip is (90, 0) and the base points
                // are about (79.9, ∓4.0).
                waypointPath.moveTo(
                        (float) (Math.cos(waypointBearing) * (ARROW_OFFSET + corrected)),
                        (float) (Math.sin(waypointBearing) * (ARROW_OFFSET + corrected))
                );
                waypointPath.lineTo(
                        (float) (Math.cos(waypointBearing - .05) * corrected),
                        (float) (Math.sin(waypointBearing - .05) * corrected)
                );
                waypointPath.lineTo(
                        (float) (Math.cos(waypointBearing + .05) * corrected),
                        (float) (Math.sin(waypointBearing + .05) * corrected)
                );
                waypointPath.close();
            }
            canvas.drawPath(waypointPath, waypointPaint);
        }
        // Restores the canvas so other overlays draw in map coordinates.
        canvas.translate(-originPixel.x, -originPixel.y);

        this.lastFrameTime = now;
        return result;
    }

    /**
     * Updates the cached paint directly, and asks for a redraw only if a frame has been drawn and
     * the circle is visible.
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        if (circlePaint != null) {
            circlePaint.setColor(circleColor);
        }
        if (currentCanvas != null && shape == ElementShape.CIRCLE_VISIBLE) {
            mapControl.refresh();
        }
    }

    /**
     * Pads a single digit with a leading zero: 5 gives "05", 12 gives "12".
     */
    private String twoDigits(int i) {
        if (i > 9) {
            return Integer.toString(i);
        }
        return ("0" + Integer.toString(i));
    }

    /**
     * Builds a dashed stroke circle (10 on, 10 off) centered on the translated origin, with its
     * radius corrected for the player's latitude as in draw.
     */
    private void buildCircle() {
        circlePath = new Path();
        final Projection projection = mapControl.getProjection();
        final float p = projection.metersToEquatorPixels(circleRadius);
        final float corrected = (float) (p / Math.cos(playerLocation.latitude / 180.0f * Math.PI));
        circlePath.addCircle(0.0f, 0.0f, corrected, Path.Direction.CCW);
        circlePaint = new Paint();
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeWidth(2.0f);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        final PathEffect dashedLine = new DashPathEffect(new float[]{10.0f, 10.0f}, 0.0f);
        circlePaint.setPathEffect(dashedLine);
    }
    
    /**
     * Draws a full-width bar in the low-hp color below the marker and covers it from the left with
     * the full-hp color; for example 30 of 120 hp on a 40-wide bar gives 10 units of full color.
     */
    private void drawHitpointBar(Canvas canvas, Rect bounds, float hpFraction, int thickness) {
        barPaint.setColor(dialogs.getColor(R.color.hitpoint_low));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(thickness);
        barPaint.setAntiAlias(true);
        
        // The stroke is centered on the line, so moving it down by half its thickness puts the bar
        // just below the bounds.
        final int offset = thickness / 2 ;
        // Centers the bar on the marker; bounds 0..60 with width 40 gives startX 10.
        final int startX = ((bounds.right + bounds.left) - hpBarWidth) / 2 ;
        canvas.drawLine(
            startX, 
            bounds.bottom + offset, 
            startX + hpBarWidth, 
            bounds.bottom + offset, 
            barPaint
        );

        barPaint.setColor(dialogs.getColor(R.color.hitpoint_full));
        canvas.drawLine(startX, bounds.bottom + offset, startX + (hpFraction * hpBarWidth), bounds.bottom + offset, barPaint);
    }

    /**
     * Draws the remaining-time bar just above the marker, using the same two-color scheme as the
     * hp bar, and writes the rounded-up time in it.
     */
    private void drawTimerBar(Canvas canvas, Rect bounds, float fraction, int timerRemaining, int bottomBarThickness) {
        // Bar thickness equals the text size, so the stroke spans from bounds.top minus the
        // thickness to bounds.top and the text drawn at top - 1 sits inside it.
        final int thickness = (int) textPaint.getTextSize();
        barPaint.setColor(dialogs.getColor(R.color.timer_background));
        barPaint.setStrokeWidth(thickness);
        barPaint.setAntiAlias(true);
        
        final int offset = thickness / 2 ;
        final int startX = ((bounds.right + bounds.left) - hpBarWidth) / 2 ;

        canvas.drawLine(startX, bounds.top - offset, startX + hpBarWidth, bounds.top - offset, barPaint);
        barPaint.setColor(dialogs.getColor(R.color.timer_foreground));
        canvas.drawLine(startX, bounds.top - offset, startX + (fraction * hpBarWidth), bounds.top - offset, barPaint);
        
        //text
        final float tConverted = (int) Math.ceil(timerRemaining / 1000f);
        final float tmp2 = (int) Math.floor(tConverted / 60f);
        final float tmp3 = (int) Math.floor(tmp2 / 60f);
        String timerString = null;
        final int seconds = (int) (tConverted - (tmp2 * 60));
        final int minutes = (int) (tmp2 - (tmp3 * 60));
        final int hours = (int) tmp3;
        // Shows h:mm with hours, m:ss with only minutes, else bare seconds; 3725400 ms shows
        // "1:02", 65000 ms "1:05", 9000 ms "9".
        if (hours > 0) {
            timerString = hours + ":" + twoDigits(minutes);
        } else {
            if (minutes > 0) {
                timerString = minutes + ":" + twoDigits(seconds);
            } else {
                timerString = Integer.toString(seconds);
            }
        }
        float textWidth = textPaint.measureText(timerString);
        // Centers the text horizontally over the marker.
        canvas.drawText(timerString, ((bounds.right + bounds.left) - textWidth) / 2, bounds.top - 1, textPaint);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, MapControl mapControl) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event, MapControl mapControl) {
        return false;
    }

    /**
     * Swallows multi-touch pointer events unless input is disabled, and detects taps on ACTION_UP;
     * a second tap within 300 ms is handled at once, while a first tap is deferred by 200 ms.
     */
    @Override
    public boolean onTouch(MotionEvent event, MapControl mapControl) {
        boolean result = false;
        // Keeps the low four bits, dropping the pointer index so pointer down and up compare equal
        // for any finger.
        final int action = event.getAction() & ACTION_MASK;
        if (!inputDisabled && (action == ACTION_POINTER_DOWN || action == ACTION_POINTER_UP)) {
            result = true;
        } else if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            // double tap?
            int distance = (int) (Math.abs(downX - event.getX()) + Math.abs(downY - event.getY()));
            if (distance < 20) {
                // A tap within 300 ms of the previous one is treated as the second tap of a pair.
                if (this.lastTapTime > event.getEventTime() - 300) {
                    doubleTapPending = false;
                    distance = (int) (Math.abs(lastTapX - event.getX()) + Math.abs(lastTapY - event.getY()));
                    // The second tap must land within 50 px (Manhattan) of the first to be
                    // handled.
                    if (distance < 50) {
                        result = handleTap(event, mapControl);
                    }
                    // Reset so that a third tap starts a new pair instead of pairing with the
                    // second.
                    lastTapTime = 0;
                } else {
                    lastTapTime = event.getEventTime();
                    lastTapX = event.getX();
                    lastTapY = event.getY();
                    doubleTapPending = true;
                    // The first tap's position and the map control go to a runnable that runs 200
                    // ms later, after the 300 ms double-tap window has mostly passed.
                    final Point point = new Point((int) event.getX(), (int) event.getY());
                    dialogs.postDelayed(new DeferredTapRunnable(this, point, mapControl), 200, TimeUnit.MILLISECONDS);
                    result = true ;
                }
            }
        }
        return result;
    }

    /**
     * Resolves a tap: a flagged marker under the finger opens selection, a tap too far from the
     * player recenters, and a tap inside the zone moves a player marker that has speed.
     */
    private boolean handleTap(MotionEvent event, MapControl parent) {
        boolean result;
        final GeoPoint geo = mapControl.getProjection().fromPixels((int) event.getX(), (int) event.getY());
        lastTouchGeo = geo;

        final LocationMessage target = GeoConversions.geoPointToCoord(geo);
        // Size 1 measures the tap against marker offsets relative to originPixel.
        final List candidates = markersNear(new Point((int) event.getX(), (int) event.getY()), 1);
        boolean selected = false;
        for (Iterator i = candidates.iterator(); i.hasNext();) {
            MapMarker mapMarker = (MapMarker) i.next();
            if (mapMarker.hasFlag) {
                selected = true;
                break;
            }
        }
        // If any candidate is flagged, every candidate, flagged or not, is offered for selection.
        if (selected) {
            result = selectFromList(candidates);
        } else {
            final float distance = GeoMath.distance(
                                    target.longitude.floatValue(), target.latitude.floatValue(),
                                    playerLocation.longitude.floatValue(), playerLocation.latitude.floatValue());
            // Taps beyond recenterRange only bring the player back to the center of the map.
            if (distance > recenterRange) {
                mapControl.setCenter(GeoConversions.coordToGeoPoint(playerLocation));
                result = true;
            } else {
                switch (shape) {
                    case CIRCLE_INVISIBLE:
                    case CIRCLE_VISIBLE:
                        // Circle zones compare distance directly with the radius; returning false
                        // here leaves the event unconsumed.
                        if (distance > circleRadius) {
                            return false;
                        }
                        break;
                    case RECTANGLE_INVISIBLE: {
                        // Rectangle zones compare latitude and longitude differences separately;
                        // 0.0001° converts to about 11.1 m.
                        final float deltaV = Math.abs(target.latitude.floatValue() - playerLocation.latitude.floatValue()) * metersPerDegree;
                        if (deltaV > rectHeight) {
                            return false;
                        }
                        final float deltaH = Math.abs(target.longitude.floatValue() - playerLocation.longitude.floatValue()) * metersPerDegree;
                        if (deltaH > rectWidth) {
                            return false;
                        }
                        break;
                    }
                    default:
                        break;
                }

                // Only a player marker with positive speed is sent toward the tap; the target
                // location gets the player's current map name before it is reported to the
                // listener.
                if (playerMarker != null && playerMarker.markerData.moveSpeed > 0) {
                    playerMarker.setTargetPixels((int) event.getX(), (int) event.getY(), originPixel);
                    target.mapName = playerMarker.markerData.location.mapName;
                    itemListener.onItemUpdated(target);
                    mapControl.refresh();
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Selects among markers at a pixel, using the same list rules as a flagged tap.
     */
    boolean selectAt(Point pixel, MapControl parent) {
        boolean result;
        final List candidates = markersNear(pixel, 1);
        result = selectFromList(candidates);
        return result;
    }

    /**
     * No candidates returns false, one opens its action menu directly, and several open a list
     * dialog whose listener receives the same candidate list.
     */
    private boolean selectFromList(List candidates) {
        boolean result;
        int count = candidates.size();
        if (count == 1) {
            final MapMarker target = (MapMarker) candidates.get(0);
            showActionMenu(target);
            result = true;
        } else if (count > 1) {
            final CharSequence[] labels = new CharSequence[count];
            int i = 0;
            for (Iterator j = candidates.iterator(); j.hasNext();) {
                MapMarker mapMarker = (MapMarker) j.next();
                // Each label has its existing markup removed and is then wrapped in the "$b" and
                // "$x" markers.
                labels[i++] = "$b" + SpanMarkup.stripMarkup(mapMarker.markerData.label) + "$x";
            }
            dialogs.showListDialog(
              "Select Object", 
              labels,
              true, 
              new MapItemSelectListener(this, candidates)
            );
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Label i is the target name of actions.get(i), and the same list goes to the callback, so
     * positions match; a dialog held in currentDialog is cancelled first.
     */
    void showActionMenu(final MapMarker target) {
        final List actions = target.markerData.actions;
        final CharSequence[] labels = new CharSequence[actions.size()];
        int i = 0;
        for (Iterator j = actions.iterator(); j.hasNext();) {
            ActionMessage action = (ActionMessage) j.next();
            labels[i++] = action.targetName;
        }
        if (currentDialog != null) {
            currentDialog.cancel();
        }
        String title = target.markerData.label;
        dialogs.showListDialog(dialogs.getText(R.string.select_action_on) + " " + title, labels, true, new ItemSelectedCallback(this, target, actions));
    }

    /**
     * An action whose type equals the configured command string removes the item by name; every
     * other action is reported with the marker's element id.
     */
    void performAction(MapMarker target, ActionMessage action) {
        if (action.actionType.equals(dialogs.getHelpStrings().getString("send_message_command_string"))) {
            itemListener.onRemoveItem(target.markerData.name);
        } else {
            itemListener.onItemAction(action, target.markerData.elementId);
        }
    }

    @Override
    public boolean onTrackball(MotionEvent motionEvent, MapControl mapControl) {
        return false;
    }


    /**
     * Creates a marker from a Bone, replacing any marker with the same id together with its sort
     * entry and path overlays, then builds overlays for layers with points.
     */
    public void addMarker(Bone bone) {
        MapMarker marker = new MapMarker(bone, dialogs, mapControl.getProjection(), originPixel);
        MapMarker replaced = (MapMarker) markersById.put(bone.elementId, marker);
        if (replaced != null) {
            sortedMarkers.remove(replaced);
            pathOverlays.removeAll(replaced.tags);
        }
        // The player's own marker is recognized by the user id.
        if (bone.elementId.equals(player.getUserId())) {
            playerMarker = marker;
        }
        for (Iterator i = marker.markerData.layers.iterator(); i.hasNext();) {
            DisplayLayer displayLayer = (DisplayLayer) i.next();
            if (!displayLayer.points.isEmpty()) {
                PathOverlay pathOverlay = new PathOverlay(this);
                pathOverlay.configure(mapControl.getProjection(), marker, displayLayer);
                pathOverlays.add(pathOverlay);
                marker.tags.add(pathOverlay);
            }
        }
        // Added to the sorted set only after it is fully built, so its first comparison sees final
        // data.
        sortedMarkers.add(marker);
        mapControl.refresh();
    }

    /**
     * Clears the cached circle because its radius correction depends on latitude, recomputes the
     * origin pixel and recomputes the waypoint bearing.
     */
    public void setPlayerLocation(LocationMessage playerLocation) {
        circlePaint = null;
        circlePath = null;
        this.playerLocation = playerLocation;
        this.playerGeo = GeoConversions.coordToGeoPoint(playerLocation);
        mapControl.getProjection().toPixels(playerGeo, originPixel);
        updateWaypointBearing();
    }

    public void setCenterLatLng(GeoMath latLng) {
        this.mapControl.setCenter(GeoConversions.latLngToGeoPoint(latLng));
        mapControl.refresh();
    }

    public GeoMath getCenterLatLng() {
        return GeoConversions.geoPointToLatLng(this.mapControl.getCenter());
    }

    /**
     * Returns labelled markers whose touch bounds intersect a box of ±ARROW_OFFSET around a point
     * derived from the pixel. With origin (100,200), tap (130,180) and size 1, center is (30,-20);
     * a marker at offset (30,-20) is tested against (-10,-10,10,10).
     */
    private List markersNear(Point pixel, int size) {
        int candidateX = pixel.x;
        int candidateY = pixel.y;
        int centerX = candidateX - (originPixel.x * size);
        int centerY = candidateY - (originPixel.y * size);
        final List candidates = new LinkedList();
        for (Iterator i = markersById.values().iterator(); i.hasNext();) {
            MapMarker candidate = (MapMarker) i.next();
            // Markers without a label are never selectable.
            if (candidate.markerData.label.length() == 0) continue;

            final Point markerLoc = candidate.getOffset();
            final int lineX1 = markerLoc.x - centerX;
            final int lineY1 = markerLoc.y - centerY;
            if (candidate.getTouchBounds().intersects(
                lineX1 - ARROW_OFFSET, 
                lineY1 - ARROW_OFFSET, 
                lineX1 + ARROW_OFFSET, 
                lineY1 + ARROW_OFFSET
            )) {
                // The player's own marker, matched by name, goes to the front of the list.
                if (candidate.markerData.label.equals(player.getName())) {
                    candidates.add(0, candidate);
                } else {
                    candidates.add(candidate);
                }
            }
        }
        return candidates;
    }

    /**
     * Walk-layer removals animate the marker to the given location and pass the message to a
     * runnable for the animation's end; other layers remove the marker at once.
     */
    public void onElementRemoved(MapElementRemovedMessage message) {
        if (WALK_LAYER.equals(message.layerId)) {
            MapMarker marker = (MapMarker) markersById.get(message.elementId);
            if (marker != null) {
                final Point endPixel = mapControl.getProjection().toPixels(GeoConversions.coordToGeoPoint(message.location), null);
                marker.animateTo(endPixel, originPixel, new DeferredPostRunnable(this, message));
                mapControl.refresh();
            }
        } else {
            removeMarker(message.elementId);
        }
    }

    /**
     * Removes the marker from every collection and forgets the player marker if its id matches;
     * the map is refreshed even when the id was unknown.
     */
    final void removeMarker(String elementId) {
        final MapMarker marker = (MapMarker) markersById.remove(elementId);
        if (playerMarker != null && elementId.equals(playerMarker.markerData.elementId)) {
            playerMarker = null;
        }
        if (marker != null) {
            pathOverlays.removeAll(marker.tags);
            sortedMarkers.remove(marker);
        }
        mapControl.refresh();
    }

    /**
     * Like addMarker, but recomputes the origin first and, for the walk layer, places the marker
     * at the insert location and sets its target to the location stored in its own data.
     */
    public void onItemInserted(ItemInsert insert) {
        mapControl.getProjection().toPixels(playerGeo, originPixel);
        MapMarker marker = new MapMarker(insert.item, dialogs, mapControl.getProjection(), originPixel);
        MapMarker replaced = (MapMarker) markersById.put(insert.item.elementId, marker);
        if (replaced != null) {
            sortedMarkers.remove(replaced);
            pathOverlays.removeAll(replaced.tags);
        }
        if (WALK_LAYER.equals(insert.layerId)) {
            LocationMessage oldLocation = marker.markerData.location;
            Point startPixel = mapControl.getProjection().toPixels(GeoConversions.coordToGeoPoint(insert.location), null);
            marker.setPosition(startPixel, originPixel);
            Point endPixel = mapControl.getProjection().toPixels(GeoConversions.coordToGeoPoint(oldLocation), null);
            marker.setTarget(endPixel, originPixel);
        }
        if (insert.item.elementId.equals(player.getUserId())) {
            playerMarker = marker;
        }
        for (Iterator i = marker.markerData.layers.iterator(); i.hasNext();) {
            DisplayLayer displayLayer = (DisplayLayer) i.next();
            if (!displayLayer.points.isEmpty()) {
                PathOverlay pathOverlay = new PathOverlay(this);
                pathOverlay.configure(mapControl.getProjection(), marker, displayLayer);
                pathOverlays.add(pathOverlay);
                marker.tags.add(pathOverlay);
            }
        }
        sortedMarkers.add(marker);
        mapControl.refresh();
    }

    /**
     * Walk-layer moves set an animation target; any other label makes the marker jump to the new
     * pixel.
     */
    public void onLocationChanged(MapElementLocationChangeMessage msg) {
        final MapMarker marker = (MapMarker) markersById.get(msg.mapElementId);
        if (marker != null) {
            if (WALK_LAYER.equals(msg.label)) {
                Point targetPixel = mapControl.getProjection().toPixels(GeoConversions.coordToGeoPoint(msg.location), null);
                marker.setTarget(targetPixel, originPixel);
            } else {
                marker.setPosition(mapControl.getProjection().toPixels(GeoConversions.coordToGeoPoint(msg.location), null), originPixel);
            }
        }
        mapControl.refresh();
    }

    /**
     * Stores the new maximum, then shows the change and the new current hp.
     */
    public void onHpChanged(MapElementHPChange msg) {
        final MapMarker marker = (MapMarker) markersById.get(msg.elementId);
        if (marker != null) {
            marker.markerData.maxHp = msg.maxHealth;
            showHpChange(marker, msg.hpDelta, msg.health);
        }
    }

    public void onExpChanged(MapElementExpChange msg) {
        final MapMarker marker = (MapMarker) markersById.get(msg.elementId);
        if (marker != null) {
            showExpGain(marker, msg.experience);
        }
    }

    /**
     * The defender shows its hp change; the attacker shows the result text as a temporary layer.
     */
    public void onAttackResult(MapElementAttackResult msg) {
        final MapMarker defender = (MapMarker) markersById.get(msg.elementId);
        if (defender != null) {
            showHpChange(defender, msg.hpDelta, msg.health);
        }

        final MapMarker attacker = (MapMarker) markersById.get(msg.sourceId);
        if (attacker != null) {
            addTextLayer(attacker, msg.text);
        }
    }

    /**
     * Appends a type 4 text layer and posts a runnable, 1.5 s later, that receives the marker and
     * this layer.
     */
    private void addTextLayer(MapMarker target, String text) {
        DisplayLayer layer = new DisplayLayer();
        layer.text = text;
        layer.type = 4;
        target.markerData.layers.add(layer);
        dialogs.postDelayed(new RemoveItemRunnable(this, target, layer), 1500, TimeUnit.MILLISECONDS);
        mapControl.refresh();
    }

    /**
     * Sets current hp and shows a floating label: green for a gain, damage colors otherwise. Delta
     * 7 shows "+7 hp", 0 shows "-0 hp" and -7 shows "-7 hp". The player's label is larger and
     * stays 3 s; others stay 2 s.
     */
    private void showHpChange(MapMarker marker, int hpDelta, int newHp) {
        marker.markerData.currentHp = newHp ;
        if (marker == playerMarker) {
            final Rect bounds = playerMarker.getBounds();
            if (hpDelta > 0) {
                FloatingText labelForHeal = new FloatingText(playerMarker, "+" + hpDelta + " hp", LONG_TOOLTIP_MS, LARGE_TEXT_SIZE,
                    R.color.tooltip_heal_background, R.color.tooltip_heal_border, R.color.tooltip_heal_fontcolor, bounds.width(), bounds.height());
                tooltipCache.addFloatingFor(labelForHeal, 3, TimeUnit.SECONDS);
            } else if (hpDelta == 0) {
                FloatingText labelForDamageTaken = new FloatingText(playerMarker, "-" + hpDelta + " hp", LONG_TOOLTIP_MS, LARGE_TEXT_SIZE, 
                    R.color.tooltip_dmg_background, R.color.tooltip_dmg_border, R.color.tooltip_dmg_fontcolor, bounds.width(), bounds.height());
                tooltipCache.addFloatingFor(labelForDamageTaken, 3, TimeUnit.SECONDS);
            } else {
                FloatingText labelForDamageTaken = new FloatingText(playerMarker, hpDelta + " hp", LONG_TOOLTIP_MS, LARGE_TEXT_SIZE, 
                    R.color.tooltip_dmg_background, R.color.tooltip_dmg_border, R.color.tooltip_dmg_fontcolor, bounds.width(), bounds.height());
                tooltipCache.addFloatingFor(labelForDamageTaken, 3, TimeUnit.SECONDS);
            }
        } else {
            final Rect bounds = marker.getBounds();
            if (hpDelta > 0) {
                FloatingText labelForHeal = new FloatingText
                    (marker, "+" + hpDelta + " hp", 
                    SHORT_TOOLTIP_MS, 
                    SMALL_TEXT_SIZE, 
                    R.color.tooltip_heal_background, 
                    R.color.tooltip_heal_border,
                    R.color.tooltip_heal_fontcolor, 
                    bounds.width(), 
                    bounds.height()
                    );
                tooltipCache.addFloatingFor(labelForHeal, 2, TimeUnit.SECONDS);
            } else if (hpDelta == 0) {
                FloatingText labelForDamageTaken = new FloatingText
                    (marker, "-" + hpDelta + " hp", 
                    SHORT_TOOLTIP_MS, 
                    SMALL_TEXT_SIZE, 
                    R.color.tooltip_dmg_background, 
                    R.color.tooltip_dmg_border, 
                    R.color.tooltip_dmg_fontcolor, 
                    bounds.width(), 
                    bounds.height()
                    );
                tooltipCache.addFloatingFor(labelForDamageTaken, 2, TimeUnit.SECONDS);
            } else {
                FloatingText labelForDamageTaken = new FloatingText
                    (marker, hpDelta + " hp", 
                    SHORT_TOOLTIP_MS, 
                    SMALL_TEXT_SIZE, 
                    R.color.tooltip_dmg_background, 
                    R.color.tooltip_dmg_border, 
                    R.color.tooltip_dmg_fontcolor, 
                    bounds.width(), 
                    bounds.height()
                    );
                tooltipCache.addFloatingFor(labelForDamageTaken, 2, TimeUnit.SECONDS);
            }
        }
        mapControl.refresh();
    }

    /**
     * Changes the label in place, without removing and re-adding the marker in sortedMarkers.
     */
    public void onLabelUpdated(ItemLabelUpdate msg) {
        final MapMarker marker = (MapMarker) markersById.get(msg.elementId);
        if (marker != null) {
            marker.markerData.label = msg.label;
        }
        mapControl.refresh();
    }

    /**
     * Shows a floating label of the gold change for 5000 ms: "+" for positive amounts, the raw
     * signed value otherwise; it is larger for the player.
     */
    public void onGoldChanged(GoldChange msg) {
        final MapMarker marker = (MapMarker) markersById.get(msg.elementId);
        if (marker != null) {
            if (marker == playerMarker) {
                if (msg.gold > 0) {
                    FloatingText label = new FloatingText(marker, "+" + msg.gold + " gold", GOLD_TOOLTIP_MS, LARGE_TEXT_SIZE, 
                        R.color.tooltip_goldchange_background, R.color.tooltip_goldchange_border, R.color.tooltip_goldchange_fontcolor, 0, 0);
                    tooltipCache.addFloatingFor(label, CHANGE_TOOLTIP_MS, TimeUnit.MILLISECONDS);
                } else {
                    FloatingText label = new FloatingText(marker, msg.gold + " gold", GOLD_TOOLTIP_MS, LARGE_TEXT_SIZE, 
                        R.color.tooltip_goldchange_background, R.color.tooltip_goldchange_border, R.color.tooltip_goldchange_fontcolor, 0, 0);
                    tooltipCache.addFloatingFor(label, CHANGE_TOOLTIP_MS, TimeUnit.MILLISECONDS);
                }
            } else {
                if (msg.gold > 0) {
                    FloatingText label = new FloatingText(marker, "+" + msg.gold + " gold", GOLD_TOOLTIP_MS, SMALL_TEXT_SIZE, 
                        R.color.tooltip_goldchange_background, R.color.tooltip_goldchange_border, R.color.tooltip_goldchange_fontcolor, 0, 0);
                    tooltipCache.addFloatingFor(label, CHANGE_TOOLTIP_MS, TimeUnit.MILLISECONDS);
                } else {
                    FloatingText label = new FloatingText(marker, msg.gold + " gold", GOLD_TOOLTIP_MS, SMALL_TEXT_SIZE, 
                        R.color.tooltip_goldchange_background, R.color.tooltip_goldchange_border, R.color.tooltip_goldchange_fontcolor, 0, 0);
                    tooltipCache.addFloatingFor(label, CHANGE_TOOLTIP_MS, TimeUnit.MILLISECONDS);
                }
            }
        }
        mapControl.refresh();
    }

    /**
     * Shows only positive experience, in the same player and other-marker styles as hp gains.
     */
    private void showExpGain(MapMarker marker, int exp) {
        if (marker == playerMarker) {
            final Rect bounds = playerMarker.getBounds();
            if (exp > 0) {
                FloatingText labelForExpGain = new FloatingText(playerMarker, "+" + exp + " pgs", LONG_TOOLTIP_MS, LARGE_TEXT_SIZE, 
                    R.color.tooltip_exp_background, R.color.tooltip_exp_border, R.color.tooltip_exp_fontcolor, bounds.width(), bounds.height());
                tooltipCache.addFloatingFor(labelForExpGain, 3, TimeUnit.SECONDS);
            }
        } else {
            final Rect bounds = marker.getBounds();
            if (exp > 0) {
                FloatingText labelForExpGain = new FloatingText(marker, "+" + exp + " pgs", SHORT_TOOLTIP_MS, SMALL_TEXT_SIZE, 
                    R.color.tooltip_exp_background, R.color.tooltip_exp_border,
                    R.color.tooltip_exp_fontcolor, bounds.width(), bounds.height());
                tooltipCache.addFloatingFor(labelForExpGain, 2, TimeUnit.SECONDS);
            }
        }
        mapControl.refresh();
    }

    /**
     * Starts a timer display; visible = false makes the next frame skip the countdown once, as
     * described in draw.
     */
    public void onTimerUpdate(MapElementUpdateTimer msg) {
        final MapMarker marker = (MapMarker) markersById.get(msg.elementId);
        if (marker != null) {
            marker.markerData.timerRemaining = msg.remaining;
            marker.scale = msg.duration.intValue();
            marker.visible = false;
        }
        mapControl.refresh();
    }

    /**
     * Empties all marker collections and tooltips; the player position, the waypoint and the zone
     * settings are kept.
     */
    public void clear() {
        sortedMarkers.clear();
        pathOverlays.clear();
        markersById.clear();
        playerMarker = null;
        this.tooltipCache.clear();
    }

    /**
     * Rebuilds a marker from new items: drops its old overlays, removes it from the sorted set
     * before setItems and re-adds it afterwards so the TreeSet stays ordered, then builds overlays
     * for layers with points.
     */
    public void onItemUpdated(ItemUpdate update) {
        final MapMarker marker = (MapMarker) markersById.get(update.elementId);
        if (marker != null) {
            pathOverlays.removeAll(marker.tags);
            marker.tags.clear();
            mapControl.getProjection().toPixels(playerGeo, originPixel);
            sortedMarkers.remove(marker);
            marker.setItems(update.items, dialogs, mapControl.getProjection(), originPixel);
            sortedMarkers.add(marker);
            for (Iterator i = marker.markerData.layers.iterator(); i.hasNext();) {
                DisplayLayer displayLayer = (DisplayLayer) i.next();
                if (!displayLayer.points.isEmpty()) {
                    PathOverlay pathOverlay = new PathOverlay(this);
                    pathOverlay.configure(mapControl.getProjection(), marker, displayLayer);
                    pathOverlays.add(pathOverlay);
                    marker.tags.add(pathOverlay);
                }
            }
            mapControl.refresh();
        }
    }

    /**
     * Replaces the action list that showActionMenu will offer.
     */
    public void onItemLevelUpdate(ItemLevelUpdate update) {
        final MapMarker marker = (MapMarker) markersById.get(update.elementId);
        if (marker != null) {
            marker.markerData.actions = update.actions;
        }
    }

    /**
     * A speed above 0 is what lets handleTap move the player marker.
     */
    public void onSpeedChanged(MapElementMovementSpeedChange msg) {
        final MapMarker marker= (MapMarker) markersById.get(msg.elementId);
        if (marker != null) {
            marker.markerData.moveSpeed = msg.speed;
        }
    }

    public void onNameChanged(MapElementNameChangeMessage msg) {
        final MapMarker marker = (MapMarker) markersById.get(msg.elementKey);
        if (marker != null) {
            marker.markerData.name = msg.name;
        }
    }

    /**
     * Shows the chat channel text as a stacked label above the sender's marker for 8 s.
     */
    public void onChat(ChatMessage msg) {
        MapMarker marker = (MapMarker) markersById.get(msg.sender);
        if (marker != null) {
            tooltipCache.addStackedFor(new SizedTextLabel(marker, msg.channel), STACKED_TOOLTIP_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Either moves the player toward the target before acting, or hands the action straight to
     * onItemTrade.
     */
    public void handleAction(ActionMessage action, String elementId, String sourceName, Integer amount) {
        final MapMarker marker = (MapMarker) markersById.get(elementId);
        // The actionId value is compared as a range: for actionId 20, a player at distance 35 is
        // moved, one at distance 10 trades at once, and actionId -1 always trades.
        if (marker != null && action.actionId.intValue() != -1 &&
           (playerMarker == null || !(action.actionId.intValue() >= playerMarker.distanceTo(marker, mapControl.getProjection(), originPixel)))) {
            mapControl.refresh();
            if (playerMarker != null) {
                boolean found = false;
                // Size 0 tests the target's own offset without subtracting the origin; a flagged
                // marker there stops the move.
                for (Iterator i = markersNear(marker.getOffset(), 0).iterator(); i.hasNext();) {
                    MapMarker candidate = (MapMarker) i.next();
                    if (candidate.hasFlag) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // Stops 5 short of the range, never below 0: range 20 stops at 15. The
                    // runnable receives the action so it can be shown later, and the player's new
                    // geo position is reported right away.
                    playerMarker.animateAlongArc(marker, Math.max(0, action.actionId.intValue() - 5),
                            new DelayedShowRunnable(this, action, elementId, sourceName, amount), mapControl.getProjection(), originPixel);
                    LocationMessage current = playerMarker.getGeoPosition(mapControl.getProjection(), originPixel);
                    current.mapName = playerMarker.markerData.location.mapName;
                    itemListener.onItemUpdated(current);
                }
            }
        } else {
            itemListener.onItemTrade(action, elementId, sourceName, amount);
        }
    }


    public void setInputDisabled(boolean inputDisabled) {
        this.inputDisabled = inputDisabled;
    }

    public LocationMessage getWaypoint() {
        return waypoint;
    }

    /**
     * Any change recomputes the arrow direction and clears the cached arrow.
     */
    public void setWaypoint(LocationMessage waypoint) {
        this.waypoint = waypoint;
        updateWaypointBearing();
    }

    /**
     * Uses the standard initial-bearing formula with the waypoint as the start point and the
     * player as the end point, giving NaN when either point is missing or the waypoint lies within
     * the circle radius.
     */
    private void updateWaypointBearing() {
        waypointPaint = null;
        waypointPath = null;
        if (waypoint == null || playerLocation == null) {
            waypointBearing = Double.NaN;
        } else {
            double waypointLatRad = Math.toRadians(waypoint.latitude.floatValue());
            double waypointLonRad = Math.toRadians(waypoint.longitude.floatValue());
            double playerLatRad = Math.toRadians(playerLocation.latitude.floatValue());
            double playerLonRad = Math.toRadians(playerLocation.longitude.floatValue());
            final double distance =
                GeoMath.distance(waypoint.longitude.floatValue(), 
                waypoint.latitude.floatValue(), 
                playerLocation.longitude.floatValue(), 
                playerLocation.latitude.floatValue());

            // No arrow while the waypoint is inside the circle.
            if (distance < circleRadius) {
                waypointBearing = Double.NaN;
            } else {
                double y = Math.sin(playerLonRad - waypointLonRad) * Math.cos(playerLatRad);
                double x = Math.cos(waypointLatRad) * Math.sin(playerLatRad) -
                            Math.sin(waypointLatRad) * Math.cos(playerLatRad) * Math.cos(playerLonRad - waypointLonRad);
                // The waypoint-to-player bearing is about π off the player-to-waypoint bearing,
                // and the screen angle (x right, y down) is that bearing minus π/2, so adding π/2
                // points toward the waypoint. A waypoint due north gives atan2(0, negative) = π,
                // plus π/2 = 3π/2, drawn straight up.
                waypointBearing = Math.atan2(y, x) + Math.PI / 2;
            }
        }
    }

    public GeoPoint getTouchGeoPoint() {
        return lastTouchGeo;
    }

    public GeoPoint getPlayerGeoPoint() {
        return playerGeo;
    }
}
