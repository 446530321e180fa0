/*
 * Converts one map element between its fields and two wire layouts on Grunt streams. The stream
 * constructor reads one leading byte and hands the rest to readFields for the marker-byte layout
 * or to readFieldsV1 for the int-marker layout. writeData and writeDataV1 are the mirror images of
 * these readers and must emit fields in exactly the order the readers consume them. In the
 * marker-byte layout, nested values and lists sit inside enterGroup/exitGroup brackets and lists
 * are stored column by column. In V1 each nested value is stored whole by LocationMessage,
 * DisplayLayer or ActionMessage. Fields start at defaults, so a reader that stops early leaves the
 * rest as they were.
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
 * One map element: ids and name, hit points, location, label, display layers, actions, speed,
 * scale and timer.
 */
public class Bone extends GruntMessage {

    /**
     * Passed to the superclass by both constructors, so every instance carries the same message
     * name whether it was read from a stream or built empty.
     */
    private static final String messageName = "MapElement1";

    /**
     * Every field starts non-null. writeData and writeDataV1 dereference location, layers and
     * actions directly, so these defaults keep a freshly built message writable without setting
     * anything.
     */
    public String elementId = "";
    public String name = "";
    public Integer maxHp = 0;
    public Integer currentHp = 0;
    public LocationMessage location = new LocationMessage();
    public String label = "";
    /**
     * Starts empty with zero capacity. Both readers replace the whole list with a new one sized
     * from the stream's count instead of appending, so reading never mixes old and new layers.
     */
    public List<DisplayLayer> layers = new ArrayList<>(0);
    /**
     * Replaced as a whole by both readers, like layers, with its size taken from the count in the
     * stream.
     */
    public List<ActionMessage> actions = new ArrayList<>(0);
    public Integer moveSpeed = 0;
    public Integer baseScale = 0;
    public Integer timerRemaining = 0;

    /**
     * Builds a message with every field at its default, to be filled in by the caller and then
     * written.
     */
    public Bone() {
        super(messageName);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public Bone(GruntInputStream stream) throws IOException {
        super(messageName, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // The layout byte is consumed here, so neither reader sees it; readFields starts
            // directly at the first 16 marker.
            int version = stream.read();
            switch (version) {
                case 42:
                    // The three reads run left to right and stop at the first nonzero byte, so one
                    // to three extra bytes are consumed. If the check fails, no field is read and
                    // the message keeps every default.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // The bytes checked above count as the first field's marker. Passing true
                        // makes readFieldsV1 read elementId at once without looking for another
                        // 42.
                        this.readFieldsV1(stream, true);
                    }
                    break;
                // Every field in this layout is gated by shouldReadNext with marker 16, as
                // readFields' own comment describes.
                case 43:
                    this.readFields(stream);
                    break;
                // Thrown as an unchecked exception, so a caller that catches only IOException will
                // not handle an unknown layout byte.
                default:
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
        // The available() check runs before each field, so a stream that ends between fields
        // leaves that field and all later ones unchanged. The switch has no default, so a
        // shouldReadNext result other than READ or RETURN skips just this field and reading moves
        // on to the next one.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.elementId = PackingUtils.unpackString(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.name = PackingUtils.unpackString(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.maxHp = PackingUtils.unpackInt(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.currentHp = PackingUtils.unpackInt(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    // The location is a nested message framed as a group. Each of its three fields
                    // has its own 16 marker inside the group, matching the enterGroup and three
                    // marked values that writeData emits.
                    stream.enterGroup();
                    // A fresh LocationMessage replaces the old one before any of its fields
                    // arrive. Inner fields missing from the stream therefore take LocationMessage
                    // defaults, not the earlier location's values.
                    this.location = new LocationMessage();
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                this.location.latitude = PackingUtils.unpackFloat(stream);
                                break;
                            }
                            case RETURN:
                                // A RETURN here leaves the whole method at once, so the exitGroup
                                // below and every later top-level field are skipped.
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                this.location.longitude = PackingUtils.unpackFloat(stream);
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                this.location.mapName = PackingUtils.unpackString(stream);
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the group opened above so the next 16 marker is read at the outer
                    // level. It is reached only if none of the three inner checks returned.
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
                    this.label = PackingUtils.unpackString(stream);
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
                    // The count carries no marker of its own because writeData packs layers.size()
                    // directly after enterGroup. A negative count makes the ArrayList constructor
                    // throw IllegalArgumentException.
                    int layersCount = PackingUtils.unpackInt(stream);
                    this.layers = new ArrayList<>(layersCount);
                    // Placeholders are created up front so each later column fills the same
                    // objects in list order. For example, with two layers the name column is two
                    // strings, assigned to layer 0 and then layer 1. A column missing from the
                    // stream leaves that field at the DisplayLayer default for every element.
                    for (int i = 0; i < layersCount; i++) {
                        this.layers.add(new DisplayLayer());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (DisplayLayer layer : this.layers) {
                                    layer.name = PackingUtils.unpackString(stream);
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
                                // Points form a group nested inside the layers group: first a
                                // count for every layer, then latitude, longitude and map-name
                                // columns flattened across all layers. With layers of 3 and 1
                                // points, the stream holds 3, 1, then four latitudes, four
                                // longitudes and four map names, each assigned in layer-then-point
                                // order.
                                stream.enterGroup();
                                for (DisplayLayer layer : this.layers) {
                                    // All counts are read before any coordinate, so every points
                                    // list has its final size when the coordinate columns are
                                    // walked.
                                    int pointsCount = PackingUtils.unpackInt(stream);
                                    layer.points = new ArrayList<>(pointsCount);
                                    for (int i = 0; i < pointsCount; i++) {
                                        layer.points.add(new LocationMessage());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (DisplayLayer layer : this.layers) {
                                                for (LocationMessage location : layer.points) {
                                                    location.latitude = PackingUtils.unpackFloat(stream);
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
                                            for (DisplayLayer layer : this.layers) {
                                                for (LocationMessage location : layer.points) {
                                                    location.longitude = PackingUtils.unpackFloat(stream);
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
                                            for (DisplayLayer layer : this.layers) {
                                                for (LocationMessage location : layer.points) {
                                                    location.mapName = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the points subgroup; the remaining layer columns are read
                                // back in the enclosing layers group.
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
                                for (DisplayLayer layer : this.layers) {
                                    // visibleSegments is not split into a separate counts column:
                                    // each layer's count is followed at once by its booleans.
                                    // Layers holding [true, false] and [] are read as 2, true,
                                    // false, 0.
                                    int visibleSegmentsCount = PackingUtils.unpackInt(stream);
                                    layer.visibleSegments = new ArrayList<>(visibleSegmentsCount);
                                    for (int i = 0; i < visibleSegmentsCount; i++) {
                                        layer.visibleSegments.add(PackingUtils.unpackBoolean(stream));
                                    }
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // The remaining layer columns each hold exactly one value per layer, in the
                    // same order writeData writes them: color, styleIndex, hasFlag, touchable.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (DisplayLayer layer : this.layers) {
                                    layer.color = PackingUtils.unpackInt(stream);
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
                                for (DisplayLayer layer : this.layers) {
                                    layer.styleIndex = PackingUtils.unpackInt(stream);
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
                                for (DisplayLayer layer : this.layers) {
                                    layer.hasFlag = PackingUtils.unpackBoolean(stream);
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
                                for (DisplayLayer layer : this.layers) {
                                    layer.touchable = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the layers group; the actions group that follows is read at the outer
                    // level again.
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
                    // Uses the same count-then-columns shape as layers. The action count is
                    // unmarked and read right after enterGroup, and a negative value throws from
                    // the ArrayList constructor.
                    int actionsCount = PackingUtils.unpackInt(stream);
                    this.actions = new ArrayList<>(actionsCount);
                    for (int i = 0; i < actionsCount; i++) {
                        this.actions.add(new ActionMessage());
                    }
                    // Columns run from actionType to note in the same order writeData emits them.
                    // Reordering either side would shift every later column onto the wrong field.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (ActionMessage action : this.actions) {
                                    action.actionType = PackingUtils.unpackString(stream);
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
                                for (ActionMessage action : this.actions) {
                                    action.targetName = PackingUtils.unpackString(stream);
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
                                for (ActionMessage action : this.actions) {
                                    action.actionId = PackingUtils.unpackInt(stream);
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
                                for (ActionMessage action : this.actions) {
                                    action.confirmed = PackingUtils.unpackBoolean(stream);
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
                                for (ActionMessage action : this.actions) {
                                    action.payload = PackingUtils.unpackString(stream);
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
                                for (ActionMessage action : this.actions) {
                                    action.reason = PackingUtils.unpackString(stream);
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
                                for (ActionMessage action : this.actions) {
                                    action.note = PackingUtils.unpackString(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the actions group so the three trailing integers are read at the
                    // outer level.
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
                    this.moveSpeed = PackingUtils.unpackInt(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.baseScale = PackingUtils.unpackInt(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        // timerRemaining is the last field; any bytes after it are left unread in the stream.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.timerRemaining = PackingUtils.unpackInt(stream);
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
        // && binds tighter than ||, so when skipFirstMarker is true no int is read here and
        // elementId follows at once. When it is false, a marker must be present and equal 42.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.elementId = PackingUtils.unpackString(stream);
            // Each nesting level reads one marker. For example, if the third marker read is 7,
            // maxHp and everything after it keep their current values.
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.name = PackingUtils.unpackString(stream);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    this.maxHp = PackingUtils.unpackInt(stream);
                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        this.currentHp = PackingUtils.unpackInt(stream);
                        if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                            this.location = new LocationMessage();
                            // In V1 the location is read whole, into a fresh instance, by
                            // LocationMessage's own readFieldsV1 rather than as marked values in a
                            // group.
                            this.location.readFieldsV1(stream, false);
                            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                this.label = PackingUtils.unpackString(stream);
                                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                    // V1 stores layers row by row: the count, then each
                                    // DisplayLayer read completely by its own readFieldsV1 before
                                    // the next one starts. No per-column markers occur between
                                    // layers.
                                    int layersCount = PackingUtils.unpackInt(stream);
                                    this.layers = new ArrayList<>(layersCount);
                                    for (int i = 0; i < layersCount; i++) {
                                        DisplayLayer layer = new DisplayLayer();
                                        layer.readFieldsV1(stream, false);
                                        this.layers.add(layer);
                                    }
                                    // This marker is looked for only after every layer is
                                    // consumed, so the layers' own readers must stop at exactly
                                    // the bytes each wrote, or everything after would be misread.
                                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                        int actionsCount = PackingUtils.unpackInt(stream);
                                        this.actions = new ArrayList<>(actionsCount);
                                        for (int i = 0; i < actionsCount; i++) {
                                            ActionMessage action = new ActionMessage();
                                            // Each action is read whole by
                                            // ActionMessage.readDataV1 and appended in stream
                                            // order.
                                            action.readDataV1(stream, false);
                                            this.actions.add(action);
                                        }
                                        // The three trailing integers keep the same
                                        // one-marker-per-field nesting.
                                        if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                            this.moveSpeed = PackingUtils.unpackInt(stream);
                                            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                this.baseScale = PackingUtils.unpackInt(stream);
                                                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                                    this.timerRemaining = PackingUtils.unpackInt(stream);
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
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // Each 16 written here is the marker that a READ from shouldReadNext answers in
        // readFields. The sequence of markers, groups and unmarked counts must match readFields
        // step for step.
        stream.write(16);
        PackingUtils.packString(stream, this.elementId);
        stream.write(16);
        PackingUtils.packString(stream, this.name);
        stream.write(16);
        PackingUtils.packInt(stream, this.maxHp);
        stream.write(16);
        PackingUtils.packInt(stream, this.currentHp);
        stream.write(16);
        // Location is written as a group holding its own three marked fields, which readFields
        // reads into a fresh LocationMessage.
        stream.enterGroup();
        stream.write(16);
        PackingUtils.packFloat(stream, this.location.latitude);
        stream.write(16);
        PackingUtils.packFloat(stream, this.location.longitude);
        stream.write(16);
        PackingUtils.packString(stream, this.location.mapName);
        stream.exitGroup();
        stream.write(16);
        PackingUtils.packString(stream, this.label);
        stream.write(16);
        stream.enterGroup();
        // The layer count goes straight after enterGroup with no marker, which is why readFields
        // unpacks it before its first shouldReadNext inside the group.
        PackingUtils.packInt(stream, this.layers.size());
        stream.write(16);
        for (DisplayLayer layer : this.layers) {
            PackingUtils.packString(stream, layer.name);
        }
        stream.write(16);
        // Nested points group: the counts for all layers come first, then three flat columns.
        // Layers with 3 and 1 points write 3, 1, then four latitudes, four longitudes and four map
        // names.
        stream.enterGroup();
        for (DisplayLayer layer : this.layers) {
            PackingUtils.packInt(stream, layer.points.size());
        }
        stream.write(16);
        for (DisplayLayer layer : this.layers) {
            for (LocationMessage location : layer.points) {
                PackingUtils.packFloat(stream, location.latitude);
            }
        }
        stream.write(16);
        for (DisplayLayer layer : this.layers) {
            for (LocationMessage location : layer.points) {
                PackingUtils.packFloat(stream, location.longitude);
            }
        }
        stream.write(16);
        for (DisplayLayer layer : this.layers) {
            for (LocationMessage location : layer.points) {
                PackingUtils.packString(stream, location.mapName);
            }
        }
        stream.exitGroup();
        // Each layer writes its segment count followed directly by its booleans, matching the
        // inline reading in readFields.
        stream.write(16);
        for (DisplayLayer layer : this.layers) {
            PackingUtils.packInt(stream, layer.visibleSegments.size());
            for (Boolean flag : layer.visibleSegments) {
                PackingUtils.packBoolean(stream, flag);
            }
        }
        stream.write(16);
        for (DisplayLayer layer : this.layers) {
            PackingUtils.packInt(stream, layer.color);
        }
        stream.write(16);
        for (DisplayLayer layer : this.layers) {
            PackingUtils.packInt(stream, layer.styleIndex);
        }
        stream.write(16);
        for (DisplayLayer layer : this.layers) {
            PackingUtils.packBoolean(stream, layer.hasFlag);
        }
        stream.write(16);
        for (DisplayLayer layer : this.layers) {
            PackingUtils.packBoolean(stream, layer.touchable);
        }
        // Closes the layers group before the actions marker, so readFields finds that marker at
        // the outer level.
        stream.exitGroup();
        stream.write(16);
        stream.enterGroup();
        // The action count goes unmarked right after enterGroup, then one marked column per
        // ActionMessage field.
        PackingUtils.packInt(stream, this.actions.size());
        stream.write(16);
        for (ActionMessage action : this.actions) {
            PackingUtils.packString(stream, action.actionType);
        }
        stream.write(16);
        for (ActionMessage action : this.actions) {
            PackingUtils.packString(stream, action.targetName);
        }
        stream.write(16);
        for (ActionMessage action : this.actions) {
            PackingUtils.packInt(stream, action.actionId);
        }
        stream.write(16);
        for (ActionMessage action : this.actions) {
            PackingUtils.packBoolean(stream, action.confirmed);
        }
        stream.write(16);
        for (ActionMessage action : this.actions) {
            PackingUtils.packString(stream, action.payload);
        }
        stream.write(16);
        for (ActionMessage action : this.actions) {
            PackingUtils.packString(stream, action.reason);
        }
        stream.write(16);
        for (ActionMessage action : this.actions) {
            PackingUtils.packString(stream, action.note);
        }
        stream.exitGroup();
        // The trailing integers are written outside any group, each with its own marker.
        stream.write(16);
        PackingUtils.packInt(stream, this.moveSpeed);
        stream.write(16);
        PackingUtils.packInt(stream, this.baseScale);
        stream.write(16);
        PackingUtils.packInt(stream, this.timerRemaining);
    }

    /**
     * Writes the V1 layout that readFieldsV1 reads back. Every field is preceded by an int 42, and
     * nested values are written whole by their own writeDataV1.
     */
    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // The first marker is always written. readFieldsV1 checks it when skipFirstMarker is
        // false, while the stream constructor consumes it itself and passes true.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.elementId);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.name);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.maxHp);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.currentHp);
        PackingUtils.packInt(stream, 42);
        // Written whole by LocationMessage, matching the single readFieldsV1 call that reads it
        // back.
        this.location.writeDataV1(stream);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.label);
        PackingUtils.packInt(stream, 42);
        // Writes the count, then each layer whole. This is the row layout that readFieldsV1
        // rebuilds through DisplayLayer.readFieldsV1.
        PackingUtils.packInt(stream, this.layers.size());
        for (DisplayLayer layer : this.layers) {
            layer.writeDataV1(stream);
        }
        PackingUtils.packInt(stream, 42);
        // Same row layout for actions, which readFieldsV1 reads back through
        // ActionMessage.readDataV1.
        PackingUtils.packInt(stream, this.actions.size());
        for (ActionMessage action : this.actions) {
            action.writeDataV1(stream);
        }
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.moveSpeed);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.baseScale);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.timerRemaining);
    }
}
