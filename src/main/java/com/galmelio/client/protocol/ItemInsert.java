/*
 * Holds one map element together with the index, layer id and location at which it was added, and
 * converts it to and from two binary layouts. The stream constructor reads a leading version byte
 * and then calls readFields for the layout that writeData produces, or readFieldsV1 for the layout
 * that writeDataV1 produces. In the newer layout, the byte 16 comes before every field, and nested
 * objects and lists sit inside enterGroup/exitGroup pairs. List elements are stored column by
 * column, with one pass over all elements per property. The older layout chains fields behind int
 * markers of 42. In both layouts, reader and writer must keep fields in the same order, because no
 * field is named on the wire.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A map element added at index. layerId and location tell where the element comes from.
 */
public class ItemInsert extends GruntMessage {

    /**
     * Both constructors pass this name to the superclass, so built and decoded instances carry the
     * same message name; it is used as it stands and differs from the class name.
     */
    private static final String MESSAGE_NAME = "MapElementAdded1";

    /**
     * Starts as a new Bone so the writers can run on a default instance; both readers replace it
     * with another new Bone before filling it, so sub-fields absent from the stream keep a new
     * Bone's values rather than values from an earlier item.
     */
    public Bone item = new Bone();
    /**
     * Boxed Integer that both writers pack as an int; readers leave the 0 in place when the stream
     * ends, or reading stops, before the index is reached.
     */
    public Integer index = 0;
    /**
     * The empty default is what writers send and what stays when a reader never reaches this
     * field.
     */
    public String layerId = "";
    /**
     * Replaced by a new LocationMessage only when its group (newer layout) or its marker (older
     * layout) is reached in the stream.
     */
    public LocationMessage location = new LocationMessage();

    /**
     * Builds an instance that holds only the field defaults above, ready to be filled and written;
     * this constructor sets no version itself.
     */
    public ItemInsert() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public ItemInsert(GruntInputStream stream) throws IOException {
        // The version byte is read only after the superclass constructor has been handed the
        // stream, so the first byte this constructor sees is whatever the superclass leaves
        // unread.
        super(MESSAGE_NAME, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // A single byte picks the layout; for 43 the next thing in the stream is already the
            // item field, which writeData precedes with 16.
            int version = stream.read();
            switch (version) {
                case 42:
                    // The three reads short-circuit at the first non-zero byte; in that case the
                    // bytes up to and including the mismatch are consumed, no version is set, no
                    // field is read, and the instance keeps its defaults.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // True tells readFieldsV1 not to check for a leading marker, because the
                        // bytes 42, 0, 0, 0 have just been consumed here and item's data follows
                        // directly.
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    // This path calls readFields without setVersion, so the version stays as the
                    // superclass constructor left it.
                    this.readFields(stream);
                    break;
                default:
                    // This is an unchecked RuntimeException rather than IOException, so a caller
                    // that catches only IOException will not handle an unknown version byte.
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Each field waits for shouldReadNext. RETURN at any point leaves every remaining field
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        // Every field block first checks available(), so a stream that ends between fields simply
        // stops filling and later fields keep their current values; 16 is the byte writeData
        // writes before each field.
        if (stream.available() != 0) {
            // The switch has no default branch, so any result other than READ or RETURN skips this
            // field and moves on to the next block with the value unchanged.
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // The item's sub-fields sit in a group that writeData opens right after the
                    // first 16; this enterGroup pairs with the exitGroup after timerRemaining, and
                    // the blocks between must stay inside it.
                    stream.enterGroup();
                    // A new Bone is created before any sub-field is read, so a partly present item
                    // never mixes with the previous item's values.
                    this.item = new Bone();
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // Sub-field blocks must follow writeData's order: elementId, name,
                                // maxHp, currentHp, location, label, layers, actions, moveSpeed,
                                // baseScale, timerRemaining.
                                this.item.elementId = PackingUtils.unpackString(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.item.name = PackingUtils.unpackString(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.item.maxHp = PackingUtils.unpackInt(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.item.currentHp = PackingUtils.unpackInt(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // item.location is a nested group inside the item group: latitude,
                                // longitude and mapName, each behind its own 16.
                                stream.enterGroup();
                                this.item.location = new LocationMessage();
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            this.item.location.latitude = PackingUtils.unpackFloat(stream);
                                            break;
                                        case RETURN:
                                            // This return leaves the whole method from two groups
                                            // deep, so neither this exitGroup nor the item group's
                                            // exitGroup is called on that path.
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            this.item.location.longitude = PackingUtils.unpackFloat(stream);
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            this.item.location.mapName = PackingUtils.unpackString(stream);
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes only the location group; reading continues with label
                                // inside the still-open item group.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.item.label = PackingUtils.unpackString(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // The layers group holds the element count first, then one column
                                // per layer property, with the points data in a further nested
                                // group.
                                stream.enterGroup();
                                // The count is read with no shouldReadNext check before it,
                                // matching writeData, which packs the layer count straight after
                                // enterGroup.
                                int layersCount1 = PackingUtils.unpackInt(stream);
                                // The count is checked against the bytes left before anything is
                                // allocated: a count of 5 with 3 bytes available throws, and so
                                // does any negative count.
                                if (layersCount1 < 0 || layersCount1 > stream.available()) {
                                    throw new IOException("Invalid layers count '" + layersCount1 + "'");
                                }
                                // Placeholder layers are created up front so each later column can
                                // walk the same list and fill one property per pass; a column
                                // absent from the stream leaves that property at a new
                                // DisplayLayer's value.
                                this.item.layers = new ArrayList<DisplayLayer>(layersCount1);
                                for (int i = 0; i < layersCount1; i++) {
                                    this.item.layers.add(new DisplayLayer());
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // One string per layer in list order: for layers A and
                                            // B, the stream holds A's name, then B's name.
                                            for (DisplayLayer displayLayer : this.item.layers) {
                                                displayLayer.name = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // Points get their own group: first a count for every
                                            // layer, then a latitude column, a longitude column
                                            // and a mapName column across every point of every
                                            // layer.
                                            stream.enterGroup();
                                            for (DisplayLayer displayLayer : this.item.layers) {
                                                // Each layer's point count is checked against the
                                                // bytes left at that moment, not against the sum of
                                                // all counts read so far.
                                                int pointsCount2 = PackingUtils.unpackInt(stream);
                                                if (pointsCount2 < 0 || pointsCount2 > stream.available()) {
                                                    throw new IOException("Invalid points count '" + pointsCount2 + "'");
                                                }
                                                displayLayer.points = new ArrayList<LocationMessage>(pointsCount2);
                                                // Placeholder points are created so the three
                                                // coordinate columns that follow have objects to
                                                // fill.
                                                for (int i = 0; i < pointsCount2; i++) {
                                                    displayLayer.points.add(new LocationMessage());
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ:
                                                        // Layers and their points are walked in the same
                                                        // nesting order writeData used; with point counts 2
                                                        // and 1, the three floats fill A's first point, A's
                                                        // second point, then B's only point.
                                                        for (DisplayLayer displayLayer : this.item.layers) {
                                                            for (LocationMessage locationMessage : displayLayer.points) {
                                                                locationMessage.latitude = PackingUtils.unpackFloat(stream);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ:
                                                        for (DisplayLayer displayLayer : this.item.layers) {
                                                            for (LocationMessage locationMessage : displayLayer.points) {
                                                                locationMessage.longitude = PackingUtils.unpackFloat(stream);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ:
                                                        for (DisplayLayer displayLayer : this.item.layers) {
                                                            for (LocationMessage locationMessage : displayLayer.points) {
                                                                locationMessage.mapName = PackingUtils.unpackString(stream);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            // Closes the points group; the remaining layer columns
                                            // are still inside the layers group.
                                            stream.exitGroup();
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (DisplayLayer displayLayer : this.item.layers) {
                                                // Unlike points, visible segments have no separate
                                                // count pass: each layer's count is followed
                                                // directly by its booleans, so counts 2 and 1 appear
                                                // on the wire as 2, b, b, 1, b.
                                                int visibleSegmentsCount = PackingUtils.unpackInt(stream);
                                                if (visibleSegmentsCount < 0 || visibleSegmentsCount > stream.available()) {
                                                    throw new IOException("Invalid visibleSegments count '" + visibleSegmentsCount + "'");
                                                }
                                                // A new list is built per layer, so a count of 0
                                                // leaves that layer with an empty list rather than
                                                // an earlier one.
                                                displayLayer.visibleSegments = new ArrayList<Boolean>(visibleSegmentsCount);
                                                for (int i = 0; i < visibleSegmentsCount; i++) {
                                                    displayLayer.visibleSegments.add(PackingUtils.unpackBoolean(stream));
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (DisplayLayer displayLayer : this.item.layers) {
                                                // One int per layer in list order; the color,
                                                // styleIndex, hasFlag and touchable columns all use
                                                // the same one-pass pattern.
                                                displayLayer.color = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (DisplayLayer displayLayer : this.item.layers) {
                                                displayLayer.styleIndex = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (DisplayLayer displayLayer : this.item.layers) {
                                                displayLayer.hasFlag = PackingUtils.unpackBoolean(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (DisplayLayer displayLayer : this.item.layers) {
                                                displayLayer.touchable = PackingUtils.unpackBoolean(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the layers group opened before the count, so the group
                                // boundaries line up with writeData's exitGroup after the
                                // touchable column.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                stream.enterGroup();
                                // Actions use the same shape as layers: a bounded count read
                                // directly after enterGroup, then one column per property.
                                int actionsCount1 = PackingUtils.unpackInt(stream);
                                if (actionsCount1 < 0 || actionsCount1 > stream.available()) {
                                    throw new IOException("Invalid actions count '" + actionsCount1 + "'");
                                }
                                // Placeholder actions are created so the seven columns that follow
                                // can each fill one property across the whole list.
                                this.item.actions = new ArrayList<ActionMessage>(actionsCount1);
                                for (int i = 0; i < actionsCount1; i++) {
                                    this.item.actions.add(new ActionMessage());
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // The columns arrive in writeData's order: actionType,
                                            // targetName, actionId, confirmed, payload, reason,
                                            // note. Each column has one value per action in list
                                            // order.
                                            for (ActionMessage actionMessage : this.item.actions) {
                                                actionMessage.actionType = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (ActionMessage actionMessage : this.item.actions) {
                                                actionMessage.targetName = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (ActionMessage actionMessage : this.item.actions) {
                                                actionMessage.actionId = PackingUtils.unpackInt(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (ActionMessage actionMessage : this.item.actions) {
                                                actionMessage.confirmed = PackingUtils.unpackBoolean(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (ActionMessage actionMessage : this.item.actions) {
                                                actionMessage.payload = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (ActionMessage actionMessage : this.item.actions) {
                                                actionMessage.reason = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (ActionMessage actionMessage : this.item.actions) {
                                                actionMessage.note = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the actions group; the three int scalars that follow
                                // still belong to the item group.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // moveSpeed, baseScale and timerRemaining are plain scalars read
                                // after the actions group and before the item group closes.
                                this.item.moveSpeed = PackingUtils.unpackInt(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.item.baseScale = PackingUtils.unpackInt(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.item.timerRemaining = PackingUtils.unpackInt(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the item group, so index is read at the top level again, matching
                    // writeData's exitGroup before writing 16 and the index.
                    stream.exitGroup();
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // index, then layerId, then the outer location follow the item at the top
                    // level, each behind its own 16.
                    this.index = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.layerId = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // The outer location uses the same three-field group as item.location and is
                    // read into a new LocationMessage, so missing coordinates keep that object's
                    // defaults.
                    stream.enterGroup();
                    this.location = new LocationMessage();
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.location.latitude = PackingUtils.unpackFloat(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.location.longitude = PackingUtils.unpackFloat(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.location.mapName = PackingUtils.unpackString(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    stream.exitGroup();
                    break;
                case RETURN:
                    return;
            }
        }
    }

    /**
     * Each field is read only after all earlier markers matched. Every marker int checked is
     * consumed.
     */
    protected void readFieldsV1(GruntInputStream stream, boolean skipFirstMarker) throws IOException {
        // Because && binds tighter than ||, a true flag skips the check and consumes nothing; with
        // false, an empty stream or a first int other than 42 leaves every field untouched.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.item = new Bone();
            // Whatever Bone.readFieldsV1 leaves unread becomes the input for the next marker
            // check, so Bone's V1 reader must consume exactly what Bone's V1 writer produced.
            this.item.readFieldsV1(stream, false);
            // For an item followed by the int 7, the 7 is consumed by this check and index,
            // layerId and location keep the values they already had.
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.index = PackingUtils.unpackInt(stream);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    this.layerId = PackingUtils.unpackString(stream);
                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        this.location = new LocationMessage();
                        // Location parsing is handed to LocationMessage's own V1 reader, which is
                        // called with false as item's reader is; nothing after it is read here.
                        this.location.readFieldsV1(stream, false);
                    }
                }
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // Every field is always written, defaults and empty lists included, each behind the byte
        // 16 that readFields hands to shouldReadNext.
        stream.write(16);
        // Groups nest as item containing location, layers (which contains points) and actions;
        // each enterGroup here is closed in reverse order, and readFields opens and closes them at
        // the same points.
        stream.enterGroup();
        stream.write(16);
        PackingUtils.packString(stream, this.item.elementId);
        stream.write(16);
        PackingUtils.packString(stream, this.item.name);
        stream.write(16);
        PackingUtils.packInt(stream, this.item.maxHp);
        stream.write(16);
        PackingUtils.packInt(stream, this.item.currentHp);
        stream.write(16);
        stream.enterGroup();
        stream.write(16);
        PackingUtils.packFloat(stream, this.item.location.latitude);
        stream.write(16);
        PackingUtils.packFloat(stream, this.item.location.longitude);
        stream.write(16);
        PackingUtils.packString(stream, this.item.location.mapName);
        stream.exitGroup();
        stream.write(16);
        PackingUtils.packString(stream, this.item.label);
        stream.write(16);
        stream.enterGroup();
        // The layer count has no 16 before it, because readFields reads it directly after
        // enterGroup; the layer columns follow, each behind its own 16.
        PackingUtils.packInt(stream, this.item.layers.size());
        stream.write(16);
        for (DisplayLayer displayLayer : this.item.layers) {
            PackingUtils.packString(stream, displayLayer.name);
        }
        stream.write(16);
        stream.enterGroup();
        for (DisplayLayer displayLayer : this.item.layers) {
            // All point counts are written before any coordinate so the reader can create every
            // point before the latitude, longitude and mapName columns arrive.
            PackingUtils.packInt(stream, displayLayer.points.size());
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.item.layers) {
            for (LocationMessage locationMessage : displayLayer.points) {
                PackingUtils.packFloat(stream, locationMessage.latitude);
            }
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.item.layers) {
            for (LocationMessage locationMessage : displayLayer.points) {
                PackingUtils.packFloat(stream, locationMessage.longitude);
            }
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.item.layers) {
            for (LocationMessage locationMessage : displayLayer.points) {
                PackingUtils.packString(stream, locationMessage.mapName);
            }
        }
        stream.exitGroup();
        stream.write(16);
        for (DisplayLayer displayLayer : this.item.layers) {
            // Here each layer's count is followed at once by its booleans, unlike the separate
            // count pass used for points, and readFields reads them in this same interleaved way.
            PackingUtils.packInt(stream, displayLayer.visibleSegments.size());
            for (Boolean value : displayLayer.visibleSegments) {
                PackingUtils.packBoolean(stream, value);
            }
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.item.layers) {
            // The color, styleIndex, hasFlag and touchable columns each write one value per layer
            // in list order, and the reader fills them in that order.
            PackingUtils.packInt(stream, displayLayer.color);
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.item.layers) {
            PackingUtils.packInt(stream, displayLayer.styleIndex);
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.item.layers) {
            PackingUtils.packBoolean(stream, displayLayer.hasFlag);
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.item.layers) {
            PackingUtils.packBoolean(stream, displayLayer.touchable);
        }
        // Closes the layers group, which readFields closes after reading the touchable column.
        stream.exitGroup();
        stream.write(16);
        stream.enterGroup();
        // The action count is packed straight after enterGroup with no 16, matching the direct
        // unpackInt in readFields.
        PackingUtils.packInt(stream, this.item.actions.size());
        stream.write(16);
        for (ActionMessage actionMessage : this.item.actions) {
            PackingUtils.packString(stream, actionMessage.actionType);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.item.actions) {
            PackingUtils.packString(stream, actionMessage.targetName);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.item.actions) {
            PackingUtils.packInt(stream, actionMessage.actionId);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.item.actions) {
            PackingUtils.packBoolean(stream, actionMessage.confirmed);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.item.actions) {
            PackingUtils.packString(stream, actionMessage.payload);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.item.actions) {
            PackingUtils.packString(stream, actionMessage.reason);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.item.actions) {
            PackingUtils.packString(stream, actionMessage.note);
        }
        // Closes the actions group before the item's trailing scalars.
        stream.exitGroup();
        stream.write(16);
        PackingUtils.packInt(stream, this.item.moveSpeed);
        stream.write(16);
        PackingUtils.packInt(stream, this.item.baseScale);
        stream.write(16);
        PackingUtils.packInt(stream, this.item.timerRemaining);
        // Closes the item group before index, so index, layerId and the outer location are written
        // at the top level.
        stream.exitGroup();
        stream.write(16);
        PackingUtils.packInt(stream, this.index);
        stream.write(16);
        PackingUtils.packString(stream, this.layerId);
        stream.write(16);
        // The outer location is written as its own group of three fields, matching the group
        // readFields opens for this.location.
        stream.enterGroup();
        stream.write(16);
        PackingUtils.packFloat(stream, this.location.latitude);
        stream.write(16);
        PackingUtils.packFloat(stream, this.location.longitude);
        stream.write(16);
        PackingUtils.packString(stream, this.location.mapName);
        stream.exitGroup();
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // Each field is preceded by packInt(42), the marker readFieldsV1 checks; the first one is
        // the marker checked when skipFirstMarker is false, and this method writes no version
        // byte.
        PackingUtils.packInt(stream, 42);
        // Item data comes from Bone's own V1 writer, so its length and layout are whatever
        // Bone.readFieldsV1 consumes on the other side.
        this.item.writeDataV1(stream);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.index);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.layerId);
        PackingUtils.packInt(stream, 42);
        // The location is last and has no marker after it; LocationMessage's V1 writer produces
        // the data that its V1 reader parses.
        this.location.writeDataV1(stream);
    }
}
