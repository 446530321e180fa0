/*
 * Carries one topic record, with a list of DisplayLayer entries (each holding LocationMessage
 * points and visibleSegments flags) and a list of ActionMessage entries, and converts it to and
 * from two wire layouts. In the marker-byte layout, writeData and readFields put the value 16
 * before every field and store both lists column by column inside enterGroup/exitGroup brackets,
 * with the layer points in a second, nested group. In the V1 layout, writeDataV1 and readFieldsV1
 * put an int 42 before each field and let every list element write and read itself row by row. The
 * stream constructor picks the reader from a leading version byte that neither writer emits.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One topic of a folder.
 */
public class MessageTopic extends GruntMessage {

    private static final String MESSAGE_NAME = "MessageTopic1";

    public String id = "";
    public String title = "";
    public String subtitle = "";
    public String userName = "";
    /**
     * Epoch millisecond 0 until a date field is read; it travels as the long from getTime().
     */
    public Date date = new Date(0);
    /**
     * Sent as its own int field, independent of the length of any list in this message.
     */
    public Integer commentCount = 0;
    public Integer unreadCount = 0;
    /**
     * Replaced by a new list whenever a reader reaches the layers field; it starts empty so the
     * writers can always take its size.
     */
    public List<DisplayLayer> layers = new ArrayList<DisplayLayer>(0);
    /**
     * Read after the layers in both layouts, so it is reached only once the layer data has been
     * consumed in full.
     */
    public List<ActionMessage> actions = new ArrayList<ActionMessage>(0);

    public MessageTopic() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public MessageTopic(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
                    // The && stops at the first nonzero byte; if any of the three is nonzero,
                    // nothing further is read, the version stays unset and all fields keep their
                    // defaults.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // True, so id is read right after the header without first looking for a
                        // marker int.
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    this.readFields(stream);
                    break;
                default:
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Each field waits for shouldReadNext. RETURN at any point leaves every remaining field
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        // An exhausted stream skips the field and leaves its default, so a message ending after
        // any field still parses. A shouldReadNext result other than READ or RETURN also leaves
        // the field as it is.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.id = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.title = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.subtitle = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.userName = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // The long is epoch milliseconds, as written by packLong(date.getTime()).
                    this.date = new Date(PackingUtils.unpackLong(stream));
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.commentCount = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // unreadCount follows commentCount as a separate int; the reader enforces no
                    // relation between the two.
                    this.unreadCount = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // Opens the outer layers group, which wraps the layer count and all eight
                    // layer columns, matching the bracket in writeData.
                    stream.enterGroup();
                    int layersCount = PackingUtils.unpackInt(stream);
                    // A negative count, or one larger than the bytes still available, throws
                    // before the list is built; a count of 500 with 120 bytes left fails here.
                    // Zero gives an empty list, while the column checks below still run.
                    if (layersCount < 0 || layersCount > stream.available()) {
                        throw new IOException("Invalid layers count '" + layersCount + "'");
                    }
                    this.layers = new ArrayList<DisplayLayer>(layersCount);
                    for (int i = 0; i < layersCount; i++) {
                        // Empty DisplayLayer placeholders are made first because each later block
                        // fills one field across every layer.
                        this.layers.add(new DisplayLayer());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (DisplayLayer displayLayer : this.layers) {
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
                                // Opens the nested points group: first one point count per layer,
                                // then the latitude, longitude and mapName columns across all
                                // points of all layers.
                                stream.enterGroup();
                                for (DisplayLayer displayLayer : this.layers) {
                                    int pointsCount1 = PackingUtils.unpackInt(stream);
                                    // Each layer's count is bounded by the bytes left at that
                                    // moment, so a bad count throws before that layer's list is
                                    // allocated; earlier layers already hold their placeholder
                                    // lists.
                                    if (pointsCount1 < 0 || pointsCount1 > stream.available()) {
                                        throw new IOException("Invalid points count '" + pointsCount1 + "'");
                                    }
                                    displayLayer.points = new ArrayList<LocationMessage>(pointsCount1);
                                    for (int i = 0; i < pointsCount1; i++) {
                                        // Point placeholders are created for every layer before
                                        // any coordinate is read, since the coordinate columns run
                                        // across all layers.
                                        displayLayer.points.add(new LocationMessage());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // The order is layer by layer, point by point: with
                                            // layer A holding 2 points and layer B holding 1, the
                                            // latitudes arrive as A0, A1, B0.
                                            for (DisplayLayer displayLayer : this.layers) {
                                                for (LocationMessage locationMessage : displayLayer.points) {
                                                    locationMessage.latitude = PackingUtils.unpackFloat(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Longitude uses the same layer-then-point order and fills the
                                // same point objects created above.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (DisplayLayer displayLayer : this.layers) {
                                                for (LocationMessage locationMessage : displayLayer.points) {
                                                    locationMessage.longitude = PackingUtils.unpackFloat(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // mapName is the last column of the nested group; a RETURN at any
                                // of these three checks leaves the method before the remaining
                                // layer columns and the actions.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (DisplayLayer displayLayer : this.layers) {
                                                for (LocationMessage locationMessage : displayLayer.points) {
                                                    locationMessage.mapName = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the nested points group after mapName; the remaining
                                // layer columns belong to the outer group.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (DisplayLayer displayLayer : this.layers) {
                                    // Unlike points, each layer's visibleSegments are stored
                                    // inline, with no nested group: a count and then that many
                                    // booleans, before the next layer's count. For example, counts
                                    // 2 and 1 give 2, b, b, 1, b.
                                    int visibleSegmentsCount = PackingUtils.unpackInt(stream);
                                    // Bounded like the other counts: a negative value, or one
                                    // above the available bytes, throws.
                                    if (visibleSegmentsCount < 0 || visibleSegmentsCount > stream.available()) {
                                        throw new IOException("Invalid visibleSegments count '" + visibleSegmentsCount + "'");
                                    }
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
                                for (DisplayLayer displayLayer : this.layers) {
                                    // color, styleIndex, hasFlag and touchable are plain per-layer
                                    // columns, one value per layer in list order.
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
                                for (DisplayLayer displayLayer : this.layers) {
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
                                for (DisplayLayer displayLayer : this.layers) {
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
                                for (DisplayLayer displayLayer : this.layers) {
                                    displayLayer.touchable = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the outer layers group after touchable, the last layer column.
                    stream.exitGroup();
                    break;
                case RETURN:
                    return;
            }
        }

        // Reached only if nothing inside the layers group returned, since a RETURN there ends the
        // whole method.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // Opens the actions group: a count, then actionType, targetName, actionId,
                    // confirmed, payload, reason and note as columns across all actions.
                    stream.enterGroup();
                    int actionsCount = PackingUtils.unpackInt(stream);
                    // A negative count, or one above the available bytes, throws before the list
                    // is built.
                    if (actionsCount < 0 || actionsCount > stream.available()) {
                        throw new IOException("Invalid actions count '" + actionsCount + "'");
                    }
                    this.actions = new ArrayList<ActionMessage>(actionsCount);
                    for (int i = 0; i < actionsCount; i++) {
                        // The placeholders let each column block below assign one field across
                        // every action.
                        this.actions.add(new ActionMessage());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (ActionMessage actionMessage : this.actions) {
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
                                for (ActionMessage actionMessage : this.actions) {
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
                                for (ActionMessage actionMessage : this.actions) {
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
                                for (ActionMessage actionMessage : this.actions) {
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
                                for (ActionMessage actionMessage : this.actions) {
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
                                for (ActionMessage actionMessage : this.actions) {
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
                                for (ActionMessage actionMessage : this.actions) {
                                    actionMessage.note = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the actions group after note, the last action column; nothing follows
                    // it in this layout.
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
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.id = PackingUtils.unpackString(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.title = PackingUtils.unpackString(stream);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    this.subtitle = PackingUtils.unpackString(stream);
                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        this.userName = PackingUtils.unpackString(stream);
                        if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                            this.date = new Date(PackingUtils.unpackLong(stream));
                            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                this.commentCount = PackingUtils.unpackInt(stream);
                                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                    this.unreadCount = PackingUtils.unpackInt(stream);
                                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                        // The layer count follows the marker directly, and the
                                        // same negative or over-available check as in readFields
                                        // applies before allocation.
                                        int layersCount = PackingUtils.unpackInt(stream);
                                        if (layersCount < 0 || layersCount > stream.available()) {
                                            throw new IOException("Invalid layers count '" + layersCount + "'");
                                        }
                                        this.layers = new ArrayList<DisplayLayer>(layersCount);
                                        for (int i = 0; i < layersCount; i++) {
                                            DisplayLayer displayLayer = new DisplayLayer();
                                            // Each layer decodes its own V1 fields with false
                                            // passed, mirroring the element.writeDataV1 calls in
                                            // writeDataV1, so here layers are stored row by row.
                                            displayLayer.readFieldsV1(stream, false);
                                            this.layers.add(displayLayer);
                                        }
                                        // The actions marker sits after the last layer's bytes, so
                                        // it is found only if every layer read exactly what it
                                        // wrote.
                                        if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                            int actionsCount = PackingUtils.unpackInt(stream);
                                            if (actionsCount < 0 || actionsCount > stream.available()) {
                                                throw new IOException("Invalid actions count '" + actionsCount + "'");
                                            }
                                            this.actions = new ArrayList<ActionMessage>(actionsCount);
                                            for (int i = 0; i < actionsCount; i++) {
                                                ActionMessage actionMessage = new ActionMessage();
                                                // Actions are decoded by readDataV1, whereas layers
                                                // use readFieldsV1; both receive false.
                                                actionMessage.readDataV1(stream, false);
                                                this.actions.add(actionMessage);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // Each 16 written here is the marker value readFields passes to shouldReadNext before the
        // matching field, so the write order must match the read order field for field.
        stream.write(16);
        PackingUtils.packString(stream, this.id);
        stream.write(16);
        PackingUtils.packString(stream, this.title);
        stream.write(16);
        PackingUtils.packString(stream, this.subtitle);
        stream.write(16);
        PackingUtils.packString(stream, this.userName);
        stream.write(16);
        PackingUtils.packLong(stream, this.date.getTime());
        stream.write(16);
        PackingUtils.packInt(stream, this.commentCount);
        stream.write(16);
        PackingUtils.packInt(stream, this.unreadCount);
        stream.write(16);
        // Outer layers group: the count plus eight columns, closed after touchable.
        stream.enterGroup();
        PackingUtils.packInt(stream, this.layers.size());
        stream.write(16);
        for (DisplayLayer displayLayer : this.layers) {
            PackingUtils.packString(stream, displayLayer.name);
        }
        stream.write(16);
        // Nested points group: all per-layer point counts first, then the three coordinate
        // columns, closed before the visibleSegments marker.
        stream.enterGroup();
        for (DisplayLayer displayLayer : this.layers) {
            PackingUtils.packInt(stream, displayLayer.points.size());
        }
        stream.write(16);
        // Points are walked layer by layer in list order, the same order readFields uses to fill
        // its placeholders.
        for (DisplayLayer displayLayer : this.layers) {
            for (LocationMessage locationMessage : displayLayer.points) {
                PackingUtils.packFloat(stream, locationMessage.latitude);
            }
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.layers) {
            for (LocationMessage locationMessage : displayLayer.points) {
                PackingUtils.packFloat(stream, locationMessage.longitude);
            }
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.layers) {
            for (LocationMessage locationMessage : displayLayer.points) {
                PackingUtils.packString(stream, locationMessage.mapName);
            }
        }
        // Closing the points group here keeps visibleSegments in the outer group, matching the
        // exitGroup after mapName in readFields.
        stream.exitGroup();
        stream.write(16);
        // Count and booleans are interleaved per layer, so readFields reads each layer's segments
        // straight after that layer's count.
        for (DisplayLayer displayLayer : this.layers) {
            PackingUtils.packInt(stream, displayLayer.visibleSegments.size());
            for (Boolean value : displayLayer.visibleSegments) {
                PackingUtils.packBoolean(stream, value);
            }
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.layers) {
            PackingUtils.packInt(stream, displayLayer.color);
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.layers) {
            PackingUtils.packInt(stream, displayLayer.styleIndex);
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.layers) {
            PackingUtils.packBoolean(stream, displayLayer.hasFlag);
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.layers) {
            PackingUtils.packBoolean(stream, displayLayer.touchable);
        }
        // Ends the layers group; the actions marker that follows lies outside it.
        stream.exitGroup();
        stream.write(16);
        // Actions group: the count plus seven columns, closed at the end of the message.
        stream.enterGroup();
        PackingUtils.packInt(stream, this.actions.size());
        stream.write(16);
        for (ActionMessage actionMessage : this.actions) {
            PackingUtils.packString(stream, actionMessage.actionType);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.actions) {
            PackingUtils.packString(stream, actionMessage.targetName);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.actions) {
            PackingUtils.packInt(stream, actionMessage.actionId);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.actions) {
            PackingUtils.packBoolean(stream, actionMessage.confirmed);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.actions) {
            PackingUtils.packString(stream, actionMessage.payload);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.actions) {
            PackingUtils.packString(stream, actionMessage.reason);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.actions) {
            PackingUtils.packString(stream, actionMessage.note);
        }
        stream.exitGroup();
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // The order of marker and value pairs here is the order in which readFieldsV1 nests its
        // checks, with one marker per field, including one before each list count.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.id);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.title);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.subtitle);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.userName);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packLong(stream, this.date.getTime());
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.commentCount);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.unreadCount);
        // V1 lists carry just a count after the marker; each layer then writes its own record,
        // which readFieldsV1 reads back with DisplayLayer.readFieldsV1.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.layers.size());
        for (DisplayLayer element : this.layers) {
            element.writeDataV1(stream);
        }
        PackingUtils.packInt(stream, 42);
        // Each action writes its own V1 record, which readFieldsV1 reads back with
        // ActionMessage.readDataV1.
        PackingUtils.packInt(stream, this.actions.size());
        for (ActionMessage element : this.actions) {
            element.writeDataV1(stream);
        }
    }
}
