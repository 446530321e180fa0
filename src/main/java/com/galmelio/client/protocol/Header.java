/*
 * Holds boot location data and converts it to and from two byte layouts: a list of Bone elements
 * with their locations, layers, points and actions, plus two locations, a shape and three sizes.
 * The stream constructor picks readFields or readFieldsV1 by the leading byte. The marker-byte
 * layout stores lists as columns, meaning counts first and then every element's value for one
 * field before the next field, all nested in enterGroup and exitGroup pairs. The V1 layout writes
 * whole objects one after another, with each field behind an int 42 marker. Readers and writers
 * must keep exactly the same field and nesting order.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Location data sent at boot: the map elements, two locations, the element shape and its
 * radius, width and height.
 */
public class Header extends GruntMessage {

    private static final String messageName = "LocationData1";

    /**
     * Starts empty. The readers replace the whole list with a new one rather than adding to this
     * one.
     */
    public List<Bone> items = new ArrayList<>(0);
    /**
     * origin and center start as fresh objects, so both writers can dereference them even if no
     * reader ever ran.
     */
    public LocationMessage origin = new LocationMessage();
    public LocationMessage center = new LocationMessage();
    /**
     * The starting shape. Either reader sets it to null when the stored ordinal is out of range.
     */
    public ElementShape shape = ElementShape.CIRCLE_INVISIBLE;
    /**
     * Each size keeps 0.0f until a reader reaches it.
     */
    public Float radius = 0.0f;
    public Float width = 0.0f;
    public Float height = 0.0f;

    public Header() {
        super(messageName);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public Header(GruntInputStream stream) throws IOException {
        super(messageName, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
                    // The 42 and the three zero bytes count as the first V1 marker, hence
                    // skipFirstMarker true. A nonzero byte among them stops reading with no field
                    // read.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    this.readFields(stream);
                    break;
                default:
                    // An unchecked exception, so callers that catch only IOException do not handle
                    // it.
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Reads the fields in declaration order, each after a 16 marker. Lists of messages are groups:
     * the counts first, then one column per element field. RETURN leaves the remaining fields
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        // Items block: the whole list sits in one group, opened here and closed only after the
        // last per-bone column. A RETURN anywhere inside returns at once without that exitGroup,
        // and also leaves origin, center, shape and sizes unchanged.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    stream.enterGroup();
                    // The count comes straight after enterGroup, with no marker of its own. A
                    // negative count makes new ArrayList throw IllegalArgumentException. A count
                    // of zero gives an empty list, so every column loop below reads nothing.
                    int itemsCount = PackingUtils.unpackInt(stream);
                    this.items = new ArrayList<>(itemsCount);
                    // All bones are created before any column is read, so each column can fill
                    // them in place. A column that is not read leaves the values a new Bone starts
                    // with.
                    for (int i = 0; i < itemsCount; i++) {
                        this.items.add(new Bone());
                    }
                    if (stream.available() != 0) {
                        // As everywhere below, a result other than READ or RETURN falls through,
                        // so this column is left alone and the next marker is tried.
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                // Column layout: the ids of all bones, in list order. For three
                                // bones, the stream holds three strings here before the next 16
                                // marker.
                                for (Bone bone : this.items) {
                                    bone.elementId = PackingUtils.unpackString(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // The names, maxHp and currentHp follow as separate columns of the same shape,
                    // one value per bone each.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (Bone bone : this.items) {
                                    bone.name = PackingUtils.unpackString(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (Bone bone : this.items) {
                                    bone.maxHp = PackingUtils.unpackInt(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (Bone bone : this.items) {
                                    bone.currentHp = PackingUtils.unpackInt(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                // The locations form a nested group with no count, because there
                                // is exactly one location per bone. Every bone gets a fresh
                                // LocationMessage first, which replaces whatever location it had.
                                stream.enterGroup();
                                for (Bone bone : this.items) {
                                    bone.location = new LocationMessage();
                                }
                                // Latitudes, longitudes and map names each come as one column over
                                // all bones. A column that is skipped keeps the fresh
                                // LocationMessage's value for it.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (Bone bone : this.items) {
                                                bone.location.latitude = PackingUtils.unpackFloat(stream);
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            // A RETURN here leaves both this nested group and the
                                            // items group open, and no later field of any bone or
                                            // of the message is read.
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (Bone bone : this.items) {
                                                bone.location.longitude = PackingUtils.unpackFloat(stream);
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (Bone bone : this.items) {
                                                bone.location.mapName = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes only the location group; the items group stays open for
                                // the remaining bone columns.
                                stream.exitGroup();
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // Labels are one plain string column, read back in the items group.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (Bone bone : this.items) {
                                    bone.label = PackingUtils.unpackString(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                // The layers group starts with one count per bone, again with no
                                // marker. All DisplayLayer objects exist before any layer column
                                // is read.
                                stream.enterGroup();
                                for (Bone bone : this.items) {
                                    int layersCount = PackingUtils.unpackInt(stream);
                                    bone.layers = new ArrayList<>(layersCount);
                                    for (int i = 0; i < layersCount; i++) {
                                        bone.layers.add(new DisplayLayer());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            // Layer columns run bone by bone, then layer by layer.
                                            // Example: two bones with 1 and 2 layers give 3 names,
                                            // in the order bone 0 layer 0, bone 1 layer 0, bone 1
                                            // layer 1.
                                            for (Bone bone : this.items) {
                                                for (DisplayLayer layer : bone.layers) {
                                                    layer.name = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            // The points group is nested inside the layers group
                                            // and holds one count per layer across all bones. With
                                            // 1 and 2 layers that is 3 counts, and the coordinate
                                            // columns then cover every point of every layer.
                                            stream.enterGroup();
                                            for (Bone bone : this.items) {
                                                for (DisplayLayer layer : bone.layers) {
                                                    int pointsCount = PackingUtils.unpackInt(stream);
                                                    layer.points = new ArrayList<>(pointsCount);
                                                    for (int i = 0; i < pointsCount; i++) {
                                                        layer.points.add(new LocationMessage());
                                                    }
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ: {
                                                        for (Bone bone : this.items) {
                                                            for (DisplayLayer layer : bone.layers) {
                                                                for (LocationMessage location : layer.points) {
                                                                    // Latitudes for all points come before any
                                                                    // longitude. This order must match writeData
                                                                    // exactly, or the values land on the wrong points.
                                                                    location.latitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ: {
                                                        for (Bone bone : this.items) {
                                                            for (DisplayLayer layer : bone.layers) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.longitude = PackingUtils.unpackFloat(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ: {
                                                        for (Bone bone : this.items) {
                                                            for (DisplayLayer layer : bone.layers) {
                                                                for (LocationMessage location : layer.points) {
                                                                    location.mapName = PackingUtils.unpackString(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            // Leaves the points group; the remaining layer columns
                                            // are still inside the layers group.
                                            stream.exitGroup();
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (Bone bone : this.items) {
                                                for (DisplayLayer layer : bone.layers) {
                                                    // visibleSegments are not split into columns. Each
                                                    // layer stores its own count, followed at once by
                                                    // that many booleans, so counts 2 and 0 read as int,
                                                    // bool, bool, int.
                                                    int visibleSegmentsCount = PackingUtils.unpackInt(stream);
                                                    layer.visibleSegments = new ArrayList<>(visibleSegmentsCount);
                                                    for (int i = 0; i < visibleSegmentsCount; i++) {
                                                        layer.visibleSegments.add(PackingUtils.unpackBoolean(stream));
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                // color, styleIndex, hasFlag and touchable are each one value per
                                // layer, in the same bone-then-layer order as the names.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (Bone bone : this.items) {
                                                for (DisplayLayer layer : bone.layers) {
                                                    layer.color = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (Bone bone : this.items) {
                                                for (DisplayLayer layer : bone.layers) {
                                                    layer.styleIndex = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (Bone bone : this.items) {
                                                for (DisplayLayer layer : bone.layers) {
                                                    layer.hasFlag = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (Bone bone : this.items) {
                                                for (DisplayLayer layer : bone.layers) {
                                                    layer.touchable = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Leaves the layers group and returns to the items group.
                                stream.exitGroup();
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                // The actions group follows the same plan: one count per bone with
                                // no marker, then all ActionMessage objects are created.
                                stream.enterGroup();
                                for (Bone bone : this.items) {
                                    int actionsCount = PackingUtils.unpackInt(stream);
                                    bone.actions = new ArrayList<>(actionsCount);
                                    for (int i = 0; i < actionsCount; i++) {
                                        bone.actions.add(new ActionMessage());
                                    }
                                }
                                // Seven columns follow, each covering every action of every bone,
                                // bone by bone. Example: action counts 0 and 3 give exactly 3
                                // actionType strings, all for bone 1.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (Bone bone : this.items) {
                                                for (ActionMessage action : bone.actions) {
                                                    action.actionType = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (Bone bone : this.items) {
                                                for (ActionMessage action : bone.actions) {
                                                    action.targetName = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (Bone bone : this.items) {
                                                for (ActionMessage action : bone.actions) {
                                                    action.actionId = PackingUtils.unpackInt(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (Bone bone : this.items) {
                                                for (ActionMessage action : bone.actions) {
                                                    action.confirmed = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (Bone bone : this.items) {
                                                for (ActionMessage action : bone.actions) {
                                                    // payload, reason and note are string columns laid
                                                    // out the same way as actionType.
                                                    action.payload = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (Bone bone : this.items) {
                                                for (ActionMessage action : bone.actions) {
                                                    action.reason = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (Bone bone : this.items) {
                                                for (ActionMessage action : bone.actions) {
                                                    action.note = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Leaves the actions group and returns to the items group.
                                stream.exitGroup();
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (Bone bone : this.items) {
                                    // The last three bone columns, moveSpeed, baseScale and
                                    // timerRemaining, are plain ints with one per bone.
                                    bone.moveSpeed = PackingUtils.unpackInt(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (Bone bone : this.items) {
                                    bone.baseScale = PackingUtils.unpackInt(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (Bone bone : this.items) {
                                    bone.timerRemaining = PackingUtils.unpackInt(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the items group opened before the count. This is reached only if no
                    // RETURN happened inside it.
                    stream.exitGroup();
                    break;
                }
                case RETURN:
                    return;
            }
        }
        // Each top-level block first checks available(). A stream that ends after the items block
        // leaves origin, center, shape and sizes at their starting values.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    stream.enterGroup();
                    // origin is replaced only when this block is read. Fields skipped inside the
                    // group keep the new object's values, not the old ones.
                    this.origin = new LocationMessage();
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                // Each origin field has its own marker, three in all, matching the
                                // three 16 bytes the writer puts inside the group.
                                this.origin.latitude = PackingUtils.unpackFloat(stream);
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                this.origin.longitude = PackingUtils.unpackFloat(stream);
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                this.origin.mapName = PackingUtils.unpackString(stream);
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    stream.exitGroup();
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    stream.enterGroup();
                    // center uses the same three-field group layout as origin.
                    this.center = new LocationMessage();
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                this.center.latitude = PackingUtils.unpackFloat(stream);
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                this.center.longitude = PackingUtils.unpackFloat(stream);
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                this.center.mapName = PackingUtils.unpackString(stream);
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    stream.exitGroup();
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    int ordinal = PackingUtils.unpackInt(stream);
                    // Out-of-range ordinals, including the -1 that writeData uses for null, become
                    // null. With n shape constants, ordinal n or -1 gives null, while 0 to n-1
                    // picks that constant.
                    this.shape = (ordinal < 0 || ordinal >= ElementShape.values().length) ? null : ElementShape.values()[ordinal];
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    // The three sizes are single floats, each behind its own marker, read in the
                    // order radius, width, height.
                    this.radius = PackingUtils.unpackFloat(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.width = PackingUtils.unpackFloat(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.height = PackingUtils.unpackFloat(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
    }

    /**
     * Each field is read only after all earlier int 42 markers matched; a missing or different
     * marker ends reading, and that marker int is consumed.
     */
    protected void readFieldsV1(GruntInputStream stream, boolean skipFirstMarker) throws IOException {
        // The first marker guards the item count; the count itself has no marker.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            int itemsCount = PackingUtils.unpackInt(stream);
            // A negative count makes new ArrayList throw IllegalArgumentException. The list is
            // rebuilt even when the count is zero.
            this.items = new ArrayList<>(itemsCount);
            for (int i = 0; i < itemsCount; i++) {
                Bone bone = new Bone();
                // Passing false makes each Bone check its own first marker, unlike the true that
                // the constructor passes when it has already consumed one.
                bone.readFieldsV1(stream, false);
                this.items.add(bone);
            }
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                // origin and center are replaced only once their marker matches. Each then reads
                // its own V1 fields and checks its own first marker.
                this.origin = new LocationMessage();
                this.origin.readFieldsV1(stream, false);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    this.center = new LocationMessage();
                    this.center.readFieldsV1(stream, false);
                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        int ordinal = PackingUtils.unpackInt(stream);
                        // The same ordinal check as readFields, so a -1 written for a null shape
                        // reads back as null.
                        this.shape = (ordinal < 0 || ordinal >= ElementShape.values().length) ? null : ElementShape.values()[ordinal];
                        if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                            // Each later size sits one level deeper. A wrong marker before radius
                            // therefore also leaves width and height unchanged.
                            this.radius = PackingUtils.unpackFloat(stream);
                            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                this.width = PackingUtils.unpackFloat(stream);
                                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                    this.height = PackingUtils.unpackFloat(stream);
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
        // Writes the items block in the order readFields expects: marker, enterGroup, the count
        // with no marker, and then one marker per column. Every bone's location, layers and
        // actions, and each layer's points and visibleSegments, must be non-null because all of
        // them are dereferenced.
        stream.write(16);
        stream.enterGroup();
        // The size goes before any column, so the reader can create every Bone before filling
        // them.
        PackingUtils.packInt(stream, this.items.size());
        stream.write(16);
        for (Bone bone : this.items) {
            PackingUtils.packString(stream, bone.elementId);
        }
        stream.write(16);
        for (Bone bone : this.items) {
            PackingUtils.packString(stream, bone.name);
        }
        stream.write(16);
        for (Bone bone : this.items) {
            PackingUtils.packInt(stream, bone.maxHp);
        }
        stream.write(16);
        for (Bone bone : this.items) {
            PackingUtils.packInt(stream, bone.currentHp);
        }
        stream.write(16);
        // The location group has no count: the reader makes exactly one location per bone.
        stream.enterGroup();
        stream.write(16);
        for (Bone bone : this.items) {
            PackingUtils.packFloat(stream, bone.location.latitude);
        }
        stream.write(16);
        for (Bone bone : this.items) {
            PackingUtils.packFloat(stream, bone.location.longitude);
        }
        stream.write(16);
        for (Bone bone : this.items) {
            PackingUtils.packString(stream, bone.location.mapName);
        }
        // Closes the location group only; the label column and the later groups are still written
        // inside the items group.
        stream.exitGroup();
        stream.write(16);
        for (Bone bone : this.items) {
            PackingUtils.packString(stream, bone.label);
        }
        stream.write(16);
        stream.enterGroup();
        // The layer counts per bone come first, with no marker, matching the reader's allocation
        // loop.
        for (Bone bone : this.items) {
            PackingUtils.packInt(stream, bone.layers.size());
        }
        stream.write(16);
        for (Bone bone : this.items) {
            for (DisplayLayer layer : bone.layers) {
                PackingUtils.packString(stream, layer.name);
            }
        }
        stream.write(16);
        // The points group sits inside the layers group: one count per layer across all bones,
        // then the latitude, longitude and map name columns.
        stream.enterGroup();
        for (Bone bone : this.items) {
            for (DisplayLayer layer : bone.layers) {
                PackingUtils.packInt(stream, layer.points.size());
            }
        }
        stream.write(16);
        for (Bone bone : this.items) {
            for (DisplayLayer layer : bone.layers) {
                for (LocationMessage location : layer.points) {
                    PackingUtils.packFloat(stream, location.latitude);
                }
            }
        }
        stream.write(16);
        for (Bone bone : this.items) {
            for (DisplayLayer layer : bone.layers) {
                for (LocationMessage location : layer.points) {
                    PackingUtils.packFloat(stream, location.longitude);
                }
            }
        }
        stream.write(16);
        for (Bone bone : this.items) {
            for (DisplayLayer layer : bone.layers) {
                for (LocationMessage location : layer.points) {
                    PackingUtils.packString(stream, location.mapName);
                }
            }
        }
        // The enter and exit calls must mirror readFields exactly. This one closes the points
        // group, and the layers group stays open.
        stream.exitGroup();
        stream.write(16);
        for (Bone bone : this.items) {
            for (DisplayLayer layer : bone.layers) {
                // Each layer writes its count and then its booleans inline, rather than as
                // separate columns.
                PackingUtils.packInt(stream, layer.visibleSegments.size());
                for (Boolean flag : layer.visibleSegments) {
                    PackingUtils.packBoolean(stream, flag);
                }
            }
        }
        stream.write(16);
        for (Bone bone : this.items) {
            for (DisplayLayer layer : bone.layers) {
                PackingUtils.packInt(stream, layer.color);
            }
        }
        stream.write(16);
        for (Bone bone : this.items) {
            for (DisplayLayer layer : bone.layers) {
                PackingUtils.packInt(stream, layer.styleIndex);
            }
        }
        stream.write(16);
        for (Bone bone : this.items) {
            for (DisplayLayer layer : bone.layers) {
                PackingUtils.packBoolean(stream, layer.hasFlag);
            }
        }
        stream.write(16);
        for (Bone bone : this.items) {
            for (DisplayLayer layer : bone.layers) {
                PackingUtils.packBoolean(stream, layer.touchable);
            }
        }
        // Closes the layers group before the actions group opens.
        stream.exitGroup();
        stream.write(16);
        stream.enterGroup();
        for (Bone bone : this.items) {
            // One action count per bone, with no marker, before the seven action columns.
            PackingUtils.packInt(stream, bone.actions.size());
        }
        stream.write(16);
        for (Bone bone : this.items) {
            for (ActionMessage action : bone.actions) {
                PackingUtils.packString(stream, action.actionType);
            }
        }
        stream.write(16);
        for (Bone bone : this.items) {
            for (ActionMessage action : bone.actions) {
                PackingUtils.packString(stream, action.targetName);
            }
        }
        stream.write(16);
        for (Bone bone : this.items) {
            for (ActionMessage action : bone.actions) {
                PackingUtils.packInt(stream, action.actionId);
            }
        }
        stream.write(16);
        for (Bone bone : this.items) {
            for (ActionMessage action : bone.actions) {
                PackingUtils.packBoolean(stream, action.confirmed);
            }
        }
        stream.write(16);
        for (Bone bone : this.items) {
            for (ActionMessage action : bone.actions) {
                PackingUtils.packString(stream, action.payload);
            }
        }
        stream.write(16);
        for (Bone bone : this.items) {
            for (ActionMessage action : bone.actions) {
                PackingUtils.packString(stream, action.reason);
            }
        }
        stream.write(16);
        for (Bone bone : this.items) {
            for (ActionMessage action : bone.actions) {
                PackingUtils.packString(stream, action.note);
            }
        }
        // Closes the actions group; the last three int columns belong to the items group.
        stream.exitGroup();
        stream.write(16);
        for (Bone bone : this.items) {
            PackingUtils.packInt(stream, bone.moveSpeed);
        }
        stream.write(16);
        for (Bone bone : this.items) {
            PackingUtils.packInt(stream, bone.baseScale);
        }
        stream.write(16);
        for (Bone bone : this.items) {
            PackingUtils.packInt(stream, bone.timerRemaining);
        }
        // Closes the items group opened at the top. origin and center follow as separate groups.
        stream.exitGroup();
        stream.write(16);
        stream.enterGroup();
        // Inside each location group every field gets its own marker, three in all.
        stream.write(16);
        PackingUtils.packFloat(stream, this.origin.latitude);
        stream.write(16);
        PackingUtils.packFloat(stream, this.origin.longitude);
        stream.write(16);
        PackingUtils.packString(stream, this.origin.mapName);
        stream.exitGroup();
        stream.write(16);
        stream.enterGroup();
        stream.write(16);
        PackingUtils.packFloat(stream, this.center.latitude);
        stream.write(16);
        PackingUtils.packFloat(stream, this.center.longitude);
        stream.write(16);
        PackingUtils.packString(stream, this.center.mapName);
        stream.exitGroup();
        stream.write(16);
        // A null shape is written as -1, which both readers turn back into null.
        PackingUtils.packInt(stream, this.shape == null ? -1 : this.shape.ordinal());
        stream.write(16);
        PackingUtils.packFloat(stream, this.radius);
        stream.write(16);
        PackingUtils.packFloat(stream, this.width);
        stream.write(16);
        PackingUtils.packFloat(stream, this.height);
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // The leading marker before the count. It is matched by the 42 that the constructor
        // checks, or by the first marker in readFieldsV1.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.items.size());
        for (Bone bone : this.items) {
            // Each Bone writes its own V1 record, which readFieldsV1 reads back with
            // skipFirstMarker false.
            bone.writeDataV1(stream);
        }
        PackingUtils.packInt(stream, 42);
        // origin and center delegate to their own V1 writers, so both must be non-null here.
        this.origin.writeDataV1(stream);
        PackingUtils.packInt(stream, 42);
        this.center.writeDataV1(stream);
        PackingUtils.packInt(stream, 42);
        // Each remaining field is one int 42 followed by its value. A reader that meets a
        // different int stops there, and that int is consumed.
        PackingUtils.packInt(stream, this.shape == null ? -1 : this.shape.ordinal());
        PackingUtils.packInt(stream, 42);
        PackingUtils.packFloat(stream, this.radius);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packFloat(stream, this.width);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packFloat(stream, this.height);
    }
}
