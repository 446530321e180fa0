package com.galmelio.client;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;
import com.galmelio.client.cache.DialogManager;
import com.galmelio.client.cache.GeoConversions;
import com.galmelio.client.protocol.Bone;
import com.galmelio.client.protocol.DisplayLayer;
import com.galmelio.client.protocol.LocationMessage;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * A marker on the map that can move between screen positions.
 */
public class MapMarker implements ViewBounds
{
        /**
         * Microdegrees per degree.
         */
        private static final int E6_SCALE = 1000000;

        /**
         * Degrees of arc per kilometre.
         */
        private static final float DEGREES_PER_KM =
                0.008993216F;

        /**
         * Degrees of arc per 1000 kilometres.
         */
        private static final float DEGREES_PER_1000_KM =
                8.993216F;

        /**
         * Converts microdegrees to radians.
         */
        private static final float E6_TO_RADIANS =
                1.7453292e-08F;

        /**
         * Converts radians to microdegrees.
         */
        private static final float RADIANS_TO_E6 =
                5.729578E07F;

        /**
         * The style index of the first layer.
         */
        private int styleIndex;

        /**
         * The bounds of the first layer's drawable.
         */
        private Rect bounds = new Rect();

        /**
         * A rectangle that indicates the touchable part
         * of the map item.
         */
        private Rect touchBounds =
                new Rect();

        /**
         * Scratch screen position, relative to the origin.
         */
        private final Point screenPos =
                new Point();

        /**
         * The screen position the marker moves towards.
         */
        private final Point targetPos =
                new Point();

        /**
         * The screen y at construction.
         */
        private final int baseY;

        /**
         * The current screen x.
         */
        private float currentX;

        /**
         * The current screen y.
         */
        private float currentY;

        /**
         * Whether the marker is moving towards its target.
         */
        private boolean moving;

        /**
         * Movement scale from the projection at the
         * marker's latitude.
         */
        private float metersToPixels;

        /**
         * Run when the marker reaches its target.
         */
        private Runnable onArrived;

        /**
         * The data of this marker.
         */
        public Bone markerData;

        /**
         * The base scale of the marker.
         */
        public float scale;

        /**
         * Whether the marker is visible.
         */
        public boolean visible = false;

        /**
         * Tags attached to this marker.
         */
        public final Collection tags;

        /**
         * Whether any layer has its flag set.
         */
        public boolean hasFlag;


        /**
         * 
         * @param markerData the marker
         * @param dialogManager resolves the drawables of
         * the layers
         * @param projection A projection of pixels to
         * screen units
         * @param origin The screen origin.
         */
        public MapMarker(
                final Bone markerData,
                final DialogManager dialogManager, 
                final Projection projection, 
                final Point origin)
        {
                super();

                this.tags = new HashSet();

                this.markerData = markerData;

                // Screen positions are kept relative to origin. Every later point passed in has
                // origin subtracted the same way, and origin is added back before fromPixels.
                projection.toPixels(
                        GeoConversions.coordToGeoPoint(
                                markerData.location),
                        screenPos);

                screenPos.x -= origin.x;
                screenPos.y -= origin.y;

                // baseY keeps the relative y from construction. Later refreshes and moves never
                // change it.
                this.baseY = screenPos.y;

                this.currentX = screenPos.x;
                this.currentY = screenPos.y;
                // The target equals the current position, so the first advance finds nothing to
                // move.
                targetPos.x = screenPos.x;
                targetPos.y = screenPos.y;
                // intValue drops any fraction of baseScale.
                this.scale = markerData.baseScale.intValue();

                // Equator pixels per metre, divided by cos(latitude in degrees converted to
                // radians), then divided by 1000. Example: 500 pixels per 1000 m at latitude 60
                // gives 500/1000/0.5 = 1.0 pixel per metre, stored as 0.001. Near ±90 the cosine
                // nears zero and the value grows without bound.
                this.metersToPixels =
                        (projection.metersToEquatorPixels(1000.0f) /
                                1000.0f /
                                (float) Math.cos(
                                        markerData.location.latitude /
                                                180.0f *
                                                Math.PI)) /
                                1000.0f;

                // setItems fills bounds, touch bounds, the flag and the style index from the
                // layers.
                setItems(
                        markerData.layers,
                        dialogManager,
                        projection,
                        origin);
        }

        /**
         * 
         * @param dialogManager resolves the drawables of
         * the layers
         * @param projection the new projection
         * @param origin The screen origin
         */
        public void refresh(
                final DialogManager dialogManager,
                final Projection projection,
                final Point origin)
        {
                // A new projection moves the marker's pixels, so the current position snaps to the
                // data location. targetPos is scaled with the zoom, so a move keeps its goal.
                projection.toPixels(
                        GeoConversions.coordToGeoPoint(
                                this.markerData.location),
                        screenPos);

                screenPos.x -= origin.x;
                screenPos.y -= origin.y;

                this.currentX = screenPos.x;
                this.currentY = screenPos.y;

                final float oldMetersToPixels = this.metersToPixels;

                this.metersToPixels =
                        (projection.
                                metersToEquatorPixels(1000.0f)
                                / 1000.0f
                                / (float) Math.cos(
                                        this.markerData.location.latitude /
                                                180.0f * Math.PI)) /
                                1000.0f;

                this.targetPos.x = Math.round(this.targetPos.x * this.metersToPixels / oldMetersToPixels);
                this.targetPos.y = Math.round(this.targetPos.y * this.metersToPixels / oldMetersToPixels);

                this.setItems(this.markerData.layers, dialogManager, projection, 
                        origin);
        }


        /**
         * 
         * @param point the new screen position
         * @param origin the screen origin
         */
        public void setPosition(
                final Point point, 
                final Point origin)
        {
                // Current and target both move. moving stays as it was, so the next advance with
                // elapsed above 0 finds no gap and runs any pending onArrived.
                screenPos.x = (point.x - 
                        origin.x);
                screenPos.y = (point.y - 
                        origin.y);

                this.currentX = screenPos.x;
                this.currentY = screenPos.y;

                this.targetPos.x = screenPos.x;
                this.targetPos.y = screenPos.y;
        }

        /**
         * 
         * @param point the screen position to move to
         * @param origin the screen origin
         */
        public void setTarget(final Point point,
                final Point origin)
        {
                this.targetPos.x = (point.x -
                        origin.x);

                this.targetPos.y = (point.y -
                        origin.y);

                // Clearing the callback makes this move replace an earlier animateTo without
                // running its runnable.
                this.onArrived = null;
                this.moving = true;
        }

        /**
         * 
         * @param x the screen x to move to
         * @param y the screen y to move to
         * @param origin the screen origin
         */
        public void setTargetPixels(
                final int x, 
                final int y,
                final Point origin)
        {
                this.targetPos.x = (x - origin.x);
                this.targetPos.y = (y - origin.y);

                this.onArrived = null;
                this.moving = true;
        }

        /**
         * 
         * @param point the screen position to move to
         * @param origin the screen origin
         * @param runnable run on arrival
         */
        public void animateTo(
                final Point point, 
                final Point origin,
                final Runnable runnable)
        {
                this.targetPos.x = (point.x -
                        origin.x);

                this.targetPos.y =
                        (point.y - origin.y);

                // Replaces any earlier pending runnable, so only the latest one runs.
                onArrived = runnable;
                moving = true;
        }

        /**
         * 
         * @param x the screen x to move to
         * @param y the screen y to move to
         * @param origin the screen origin
         * @param runnable run on arrival
         */
        public void animateToPixels(
                final int x, 
                final int y,
                final Point origin, 
                final Runnable runnable)
        {
                targetPos.x = (x - origin.x);
                targetPos.y = (y - 
                        origin.y);

                onArrived = runnable;
                moving = true;
        }

        /**
         * 
         * @param other The other marker
         * @param distance The distance from the other marker
         * @param runnable run on arrival
         * @param projection the projection
         * @param position the screen origin
         */
        public void animateAlongArc(
                final MapMarker other, 
                final int distance, 
                final Runnable runnable,
                final Projection projection, 
                final Point position)
        {
                // origin is added back because fromPixels takes absolute screen coordinates.
                final GeoPoint local = projection.fromPixels(
                        this.screenPos.x + position.x,
                        this.screenPos.y + position.y);

                final GeoPoint remote = projection.fromPixels(
                        other.screenPos.x +
                                position.x,
                        other.screenPos.y +
                                position.y);

                final int localLatitudeE6 = local.getLatitudeE6();
                final int localLongitudeE6 = local.getLongitudeE6();

                final int remoteLatitudeE6 = remote.getLatitudeE6();
                final int remoteLongitudeE6 = remote.getLongitudeE6();

                // first turn lat/lon (E6) -> x/y/z on a unit sphere
                final float localZ = (float) Math.sin(localLatitudeE6 *
                        E6_TO_RADIANS);

                // x = cos(lat)*sin(lon), y = cos(lat)*cos(lon), z = sin(lat). Latitude 0 and
                // longitude 90 degrees give (1, 0, 0).
                final float localX = (float) (Math.cos(localLatitudeE6 *
                        E6_TO_RADIANS) *
                        Math.sin(localLongitudeE6 *
                                E6_TO_RADIANS));

                final float localY = (float) (Math.cos(localLatitudeE6 *
                        E6_TO_RADIANS) *
                        Math.cos(localLongitudeE6 *
                                E6_TO_RADIANS));

                final float remoteZ = (float) Math.sin(remoteLatitudeE6 *
                        E6_TO_RADIANS);

                final float remoteX = (float) (Math.cos(remoteLatitudeE6 *
                        E6_TO_RADIANS) *
                        Math.sin(remoteLongitudeE6 *
                                E6_TO_RADIANS));

                final float remoteY = (float) (Math.cos(remoteLatitudeE6 *
                        E6_TO_RADIANS) *
                        Math.cos(remoteLongitudeE6 * E6_TO_RADIANS));

                // then interpolate from the other marker towards this one
                final float remoteDistance = distance / 
                        this.distanceTo(other, 
                                projection, position);

                // The fraction runs from 0 at the other marker to 1 at this one. A distance of 250
                // against a gap of 1000 (both in distanceTo's unit) gives 0.25. Equal positions
                // make the gap zero and the fraction infinite or NaN.
                final float endX = remoteX +
                        ((localX - remoteX) * remoteDistance);

                final float endY = remoteY +
                        ((localY - remoteY) * remoteDistance);

                final float endZ = remoteZ +
                        ((localZ - remoteZ) * remoteDistance);

                // asin(z) gives latitude and atan2(x, y) gives longitude, inverting the mapping
                // above, then both are scaled back to microdegrees.
                final int endLatitudeE6 = (int) (Math.asin(endZ) * 
                        RADIANS_TO_E6);

                final int endLongitudeE6 = (int) (Math.atan2(endX, endY) * 
                        RADIANS_TO_E6);

                final GeoPoint geoPoint = new GeoPoint(endLatitudeE6,
                        endLongitudeE6);

                // The target is stored relative to origin like every other position.
                projection.toPixels(geoPoint, targetPos);

                targetPos.x -= position.x;
                targetPos.y -= position.y;

                // The runnable replaces any earlier one.
                this.moving = true;
                this.onArrived = runnable;
        }

        /**
         * 
         * @param elapsed The elapsed time; 0 only checks
         * whether a move is pending
         * 
         * @return If the marker is still moving.
         */
        public boolean advance(final long elapsed)
        {
                boolean result = false;

                if (this.moving)
                {
                        final float deltaX = targetPos.x -
                                this.currentX;

                        final float deltaY = targetPos.y -
                                this.currentY;

                        // A zero elapsed is a probe. It reports a pending move of more than one
                        // pixel and never moves, snaps or runs onArrived.
                        if (elapsed == 0L)
                        {
                                if (Math.abs(deltaX) > 1.0f ||
                                    Math.abs(deltaY) > 1.0f)
                                {
                                        result = true;
                                }
                        }
                        else if (Math.abs(deltaX) < 1.0f &&
                                Math.abs(deltaY) < 1.0f)
                        {
                                // Under one pixel on both axes counts as arrival, and the marker
                                // snaps exactly onto the target.
                                this.currentX = targetPos.x;
                                this.currentY = targetPos.y;

                                if (this.onArrived != null)
                                {
                                        this.onArrived.run();
                                }

                                // onArrived and moving are reset after the call, so a move started
                                // from inside the runnable does not survive.
                                this.onArrived = null;
                                this.moving = false;
                        }
                        else
                        {
                                final float distance = 
                                        (float) Math.sqrt(
                                                (deltaX * deltaX) +
                                                        (deltaY * deltaY));

                                // This is the number of pixels allowed this step. With speed 5,
                                // metersToPixels 0.001 and elapsed 200, the step is 1.0 pixel.
                                final float step = 
                                        (this.markerData.moveSpeed.intValue() * 
                                                this.metersToPixels * 
                                                elapsed);

                                // Snapping when the step would reach past the target keeps the
                                // marker from passing it.
                                if (distance < step)
                                {
                                        this.currentX = targetPos.x;
                                        this.currentY = targetPos.y;

                                        if (this.onArrived != null)
                                        {
                                                this.onArrived.run();
                                        }

                                        this.onArrived = null;
                                        this.moving = false;
                                }
                                else
                                {
                                        // Moves step pixels along the unit direction. A gap of
                                        // (30, 40) is 50 long, so a step of 10 moves (6, 8).
                                        this.currentX += (deltaX /
                                                distance * step);

                                        this.currentY += (deltaY /
                                                distance * step);

                                        result = true;
                                }
                        }
                }

                // True only while a move is still unfinished after this call. Arrival returns
                // false.
                return result;
        }

        /**
         * 
         * @return A rectangle that indicates the touchable part
         * of the map item.
         */
        public Rect getTouchBounds()
        {
                return this.touchBounds;
        }

        /**
         * 
         * @return The bounds of the first layer's drawable.
         */
        public Rect getBounds()
        {
                return this.bounds;
        }

        /**
         * 
         * @return The height of the bounds.
         */
        public int getHeight()
        {
                return this.bounds.bottom - this.bounds.top;
        }

        /**
         * 
         * @return the current screen position.
         */
        public Point getOffset()
        {
                // Returns the shared scratch point. distanceTo, setItems and the other getter
                // overwrite it, so copy it before keeping it.
                this.screenPos.x = (int) this.currentX;
                this.screenPos.y = (int) this.currentY;
                return this.screenPos;
        }

        /**
         * 
         * @return the current screen position.
         */
        public Point getCurrentScreenPoint()
        {
                // This is the same shared point that getOffset returns.
                this.screenPos.x = (int) this.currentX;
                this.screenPos.y = (int) this.currentY;
                return screenPos;
        }

        /**
         * 
         * @return The width of the bounds.
         */
        public int getWidth()
        {
                return this.bounds.right - this.bounds.left;
        }

        /**
         * 
         * @param marker Another marker.
         * @param projection A projection of pixels to
         * screen units.
         * @param origin The screen origin
         * @return The distance to the marker.
         */
        public float distanceTo(
                final MapMarker marker,
                final Projection projection,
                final Point origin)
        {
                // Refreshes this marker's shared screenPos. The other marker's screenPos is read
                // as last written, so a moving marker needs getOffset called first.
                this.screenPos.x = (int) this.currentX;

                this.screenPos.y = (int) this.currentY;

                final GeoPoint localPoint = projection.fromPixels(
                        this.screenPos.x + origin.x,
                        this.screenPos.y + origin.y);

                final GeoPoint remotePoint = projection.fromPixels(
                        marker.screenPos.x + origin.x,
                        marker.screenPos.y + origin.y);

                return GeoConversions.geoPointToLatLng(localPoint).
                        distanceTo(
                                GeoConversions.geoPointToLatLng(remotePoint));
        }

        /**
         * 
         * @param projection A projection of pixels to
         * screen units.
         * @param origin The screen origin
         * @return A pair of coordinates that represents the
         * position where the location marker is going.
         */
        public LocationMessage getGeoPosition(
                final Projection projection, 
                final Point origin)
        {
                // Uses the target, not the current position, so a moving marker reports where it
                // will end up.
                return (GeoConversions.geoPointToCoord(
                        projection.fromPixels(
                                this.targetPos.x + origin.x, 
                                this.targetPos.y + origin.y)));
        }

        /**
         * 
         * @return The style index of the first layer.
         */
        public int getStyleIndex()
        {
                return this.styleIndex;
        }

        /**
         * 
         * @param layers List of drawable list items.
         * @param dialogManager resolves the drawables of
         * the layers
         * @param projection the projection
         * @param origin The screen origin.
         */
        public void setItems(
                final List layers,
                final DialogManager dialogManager,
                final Projection projection,
                final Point origin)
        {
            // screenPos is refreshed from the current position before anything else reads it.
            screenPos.x = ((int) this.currentX);
            screenPos.y = ((int) this.currentY);
            hasFlag = (false);
            // The given list replaces markerData.layers, and refresh passes the same list back.
            this.markerData.layers = (layers);

            // With no layers, bounds, touch bounds and styleIndex are all zeroed.
            if (!this.markerData.layers.isEmpty())
            {
                    final DisplayLayer displayLayer =
                            this.markerData.layers.get(0);

                    final Rect clientRect =
                            dialogManager.resolveClient(displayLayer).
                                    getBounds();

                    // Bounds come only from the first layer's drawable. Touch bounds start from
                    // the same rectangle and can only grow.
                    getBounds().set(clientRect);

                    getTouchBounds().set(clientRect);

                    for ( Iterator layersIter = this.markerData.layers.iterator(); 
                            layersIter.hasNext(); )
                    {
                        final DisplayLayer layer = 
                            (DisplayLayer) layersIter.next();

                        // The flag is gathered before the touchable check, so non-touchable layers
                        // count too.
                        hasFlag |= layer.hasFlag;

                        if (!layer.touchable ||
                                layer.points.isEmpty())
                        {
                            continue;
                        }

                        Point point = new Point();
                        // Starting at the int extremes lets the first coordinate set both the
                        // minimum and the maximum.
                        int minX = Integer.MAX_VALUE;
                        int minY = Integer.MAX_VALUE;
                        int maxX = Integer.MIN_VALUE;
                        int maxY = Integer.MIN_VALUE;

                        for ( Iterator coordIter = 
                                    layer.points.iterator();
                                coordIter.hasNext(); )
                        {
                                final LocationMessage coord = 
                                    (LocationMessage) coordIter.next();

                                point = projection.toPixels(
                                        GeoConversions.
                                                coordToGeoPoint(coord),
                                        point);

                                minX = Math.min(minX, point.x);
                                minY = Math.min(minY, point.y);

                                maxX = Math.max(maxX, point.x);
                                maxY = Math.max(maxY, point.y);
                        }

                        point = projection.toPixels(
                                GeoConversions.coordToGeoPoint(
                                        this.markerData.location),
                                point);

                        // The box is made relative to the marker's own location pixel, matching
                        // the drawable bounds.
                        minX -= point.x;
                        minY -= point.y;
                        maxX -= point.x;
                        maxY -= point.y;

                        getTouchBounds().union(minX, minY, maxX, maxY);
                        getTouchBounds().union(21, 21, 21, 21);
                    }

                    // styleIndex always comes from the first layer, whatever the other layers
                    // hold.
                    this.styleIndex =
                            this.markerData.layers.get(0).styleIndex;
            }
            else
            {
                    getBounds().set(0, 0, 0, 0);
                    getTouchBounds().set(0, 0, 0, 0);
                    this.styleIndex = 0;
            }
        }

        /**
         * 
         * @return The screen y at construction.
         */
        public int getBaseY()
        {
                return (this.baseY);
        }

        /**
         * Mirrors the current position through the origin.
         */
        public void negate()
        {
                // targetPos is not mirrored, only the current position.
                this.currentX = -this.currentX;
                this.currentY = -this.currentY;
        }
}
