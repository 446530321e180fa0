/*
 * Converts a personal inbox message between its public fields and two binary layouts on a
 * GruntInputStream or GruntOutputStream. The stream constructor reads a leading byte and routes to
 * readFieldsV1 for the older layout, where each field follows a packed int 42. For the newer
 * layout it routes to readFields, where each field follows a 16 byte checked through
 * shouldReadNext. writeData and writeDataV1 emit the same field order as their readers, so adding,
 * removing or moving a field means changing the matching reader and writer together. In the newer
 * layout the ActionMessage and DisplayLayer lists are stored column by column inside stream
 * groups, while the older layout hands each element to its own V1 reader and writer.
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
 * A personal message in the inbox: ids, sender, gold attached, body, date, the actions offered
 * and the icon layers.
 */
public class Animation2 extends GruntMessage {

    /**
     * Name handed to the superclass by both constructors; it differs from the class name and is
     * used as it stands.
     */
    private static final String messageName = "PersonalMessage1";

    /**
     * Every field starts non-null: empty strings, zero gold, the epoch date and empty lists. A
     * stream that ends early therefore leaves the unread fields with these values.
     */
    public String messageId = "";
    public String sender = "";
    public String senderName = "";
    public Integer gold = 0;
    public String body = "";
    /**
     * Zero milliseconds since the epoch; both writers call getTime on this field, so it must not
     * be null when a write happens.
     */
    public Date date = new Date(0);
    /**
     * Both readers replace these lists with new ones sized from the stream, so a reference to the
     * old list taken before a read does not see the read elements.
     */
    public List<ActionMessage> actions = new ArrayList<>(0);
    public List<DisplayLayer> items = new ArrayList<>(0);

    /**
     * Builds a message holding only the defaults above, ready to be filled in and written.
     */
    public Animation2() {
        super(messageName);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public Animation2(GruntInputStream stream) throws IOException {
        super(messageName, stream);
        // With no bytes left, only the version is set and every field keeps its default.
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // The first byte selects the layout and is consumed here, so neither reader sees it.
            int version = stream.read();
            switch (version) {
                case 42:
                    // The && chain stops at the first non-zero byte, so 42, 0, 5 consumes three
                    // bytes, sets no version, reads no field and returns with defaults. When all
                    // three are zero, readFieldsV1 gets true so that it does not look for a
                    // leading marker int before messageId.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    // Unlike the 42 branch, this one does not call setVersion itself.
                    this.readFields(stream);
                    break;
                default:
                    // Any other first byte, for example 7, throws an unchecked RuntimeException
                    // rather than IOException, so a caller catching only IOException will not
                    // catch it.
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
        // Each step checks available() before its marker, so a stream that ends after some field
        // leaves all later fields unchanged. A shouldReadNext result other than READ or RETURN
        // matches no case, so that field is skipped and the next marker is checked.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.messageId = PackingUtils.unpackString(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.sender = PackingUtils.unpackString(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.senderName = PackingUtils.unpackString(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.gold = PackingUtils.unpackInt(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.body = PackingUtils.unpackString(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    // The long is taken as milliseconds since the epoch, matching date.getTime()
                    // in writeData.
                    this.date = new Date(PackingUtils.unpackLong(stream));
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    // enterGroup here pairs with the exitGroup after the note column; the count is
                    // read inside the group, as writeData writes it.
                    stream.enterGroup();
                    int actionsCount = PackingUtils.unpackInt(stream);
                    // All elements get their defaults before any column is read, because each
                    // column loop walks the whole list. For 2 actions the stream holds 2, then two
                    // actionType strings, then two targetName strings, and so on. A count of 0
                    // makes every column loop read nothing, and a negative count makes the
                    // ArrayList constructor throw IllegalArgumentException.
                    this.actions = new ArrayList<>(actionsCount);
                    for (int i = 0; i < actionsCount; i++) {
                        this.actions.add(new ActionMessage());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                // Column order must match writeData: actionType, targetName,
                                // actionId, confirmed, payload, reason, note. A column that is
                                // skipped leaves that field as new ActionMessage() set it in every
                                // element.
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
                    // Reached only when no column step returned early; this closes the actions
                    // group before the items marker is read.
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
                    // Same group layout for the display layers: the count, then one marked column
                    // per field, starting with name.
                    int itemsCount = PackingUtils.unpackInt(stream);
                    this.items = new ArrayList<>(itemsCount);
                    for (int i = 0; i < itemsCount; i++) {
                        this.items.add(new DisplayLayer());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (DisplayLayer layer : this.items) {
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
                                // The points form a group nested in the items group: first one
                                // count per layer, then each coordinate column runs over all
                                // points of all layers in layer order. For layers with 2 and 1
                                // points, the stream holds counts 2, 1, then three latitudes,
                                // three longitudes and three map names.
                                stream.enterGroup();
                                for (DisplayLayer layer : this.items) {
                                    int pointsCount = PackingUtils.unpackInt(stream);
                                    // Every layer's points list is replaced even when its count is
                                    // 0, so the column loops below see exactly the counted points.
                                    layer.points = new ArrayList<>(pointsCount);
                                    for (int i = 0; i < pointsCount; i++) {
                                        layer.points.add(new LocationMessage());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ: {
                                            for (DisplayLayer layer : this.items) {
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
                                            for (DisplayLayer layer : this.items) {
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
                                            for (DisplayLayer layer : this.items) {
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
                                // Closes only the nested points group; the items group stays open
                                // for the remaining columns.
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
                                for (DisplayLayer layer : this.items) {
                                    // visibleSegments is not columnar and has no nested group. For
                                    // each layer in turn, its count is followed directly by that
                                    // many booleans, so counts 2 and 0 read as 2, true, false, 0.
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
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (DisplayLayer layer : this.items) {
                                    // The last four columns hold one value per layer in the order
                                    // color, styleIndex, hasFlag, touchable, which writeData must
                                    // keep.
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
                                for (DisplayLayer layer : this.items) {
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
                                for (DisplayLayer layer : this.items) {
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
                                for (DisplayLayer layer : this.items) {
                                    layer.touchable = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the items group; this is the last field, so this method reads nothing
                    // after it.
                    stream.exitGroup();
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
        // && binds tighter than ||, so with skipFirstMarker true no int is read before messageId,
        // and otherwise an int is read only if bytes remain. Each later test consumes its int even
        // when it is not 42. A 41 before gold is read and dropped, and gold, body, date and both
        // lists keep their defaults.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.messageId = PackingUtils.unpackString(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.sender = PackingUtils.unpackString(stream);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    this.senderName = PackingUtils.unpackString(stream);
                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        this.gold = PackingUtils.unpackInt(stream);
                        if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                            this.body = PackingUtils.unpackString(stream);
                            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                this.date = new Date(PackingUtils.unpackLong(stream));
                                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                    // Elements are read back to back by each one's own V1 reader
                                    // with false as second argument, so the count must be followed
                                    // by exactly that many complete elements. A negative count
                                    // makes the ArrayList constructor throw
                                    // IllegalArgumentException.
                                    int actionsCount = PackingUtils.unpackInt(stream);
                                    this.actions = new ArrayList<>(actionsCount);
                                    for (int i = 0; i < actionsCount; i++) {
                                        ActionMessage action = new ActionMessage();
                                        action.readDataV1(stream, false);
                                        this.actions.add(action);
                                    }
                                    // The items marker is checked only after every action has been
                                    // read, so a stream cut off inside the actions leaves items at
                                    // its default.
                                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                        int itemsCount = PackingUtils.unpackInt(stream);
                                        this.items = new ArrayList<>(itemsCount);
                                        for (int i = 0; i < itemsCount; i++) {
                                            DisplayLayer layer = new DisplayLayer();
                                            // Same per-element reading as for actions, through the
                                            // layer's own readFieldsV1 with false.
                                            layer.readFieldsV1(stream, false);
                                            this.items.add(layer);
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

    /**
     * Writes the layout readFields expects: a raw 16 byte before each field and each column, with
     * both lists as groups holding a count and then columns. Nothing here writes the 43 that the
     * stream constructor checks for. date, both lists, and each layer's points and visibleSegments
     * must be non-null, because getTime and size are called on them directly.
     */
    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        stream.write(16);
        PackingUtils.packString(stream, this.messageId);
        stream.write(16);
        PackingUtils.packString(stream, this.sender);
        stream.write(16);
        PackingUtils.packString(stream, this.senderName);
        stream.write(16);
        PackingUtils.packInt(stream, this.gold);
        stream.write(16);
        PackingUtils.packString(stream, this.body);
        stream.write(16);
        PackingUtils.packLong(stream, this.date.getTime());
        stream.write(16);
        // The group is entered after the marker and before the count, in the same order readFields
        // uses: shouldReadNext, then enterGroup, then the count.
        stream.enterGroup();
        PackingUtils.packInt(stream, this.actions.size());
        stream.write(16);
        // One column per field across all actions; this order must match the column order in
        // readFields exactly.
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
        stream.write(16);
        stream.enterGroup();
        PackingUtils.packInt(stream, this.items.size());
        stream.write(16);
        for (DisplayLayer layer : this.items) {
            PackingUtils.packString(stream, layer.name);
        }
        stream.write(16);
        // Nested points group: all per-layer counts come first, then the latitude, longitude and
        // mapName columns, each running over every point of every layer.
        stream.enterGroup();
        for (DisplayLayer layer : this.items) {
            PackingUtils.packInt(stream, layer.points.size());
        }
        stream.write(16);
        for (DisplayLayer layer : this.items) {
            for (LocationMessage location : layer.points) {
                PackingUtils.packFloat(stream, location.latitude);
            }
        }
        stream.write(16);
        for (DisplayLayer layer : this.items) {
            for (LocationMessage location : layer.points) {
                PackingUtils.packFloat(stream, location.longitude);
            }
        }
        stream.write(16);
        for (DisplayLayer layer : this.items) {
            for (LocationMessage location : layer.points) {
                PackingUtils.packString(stream, location.mapName);
            }
        }
        // Closes the points group before visibleSegments, which readFields reads outside it.
        stream.exitGroup();
        stream.write(16);
        // Count and values are interleaved per layer rather than columnar, matching readFields.
        for (DisplayLayer layer : this.items) {
            PackingUtils.packInt(stream, layer.visibleSegments.size());
            for (Boolean flag : layer.visibleSegments) {
                PackingUtils.packBoolean(stream, flag);
            }
        }
        stream.write(16);
        for (DisplayLayer layer : this.items) {
            PackingUtils.packInt(stream, layer.color);
        }
        stream.write(16);
        for (DisplayLayer layer : this.items) {
            PackingUtils.packInt(stream, layer.styleIndex);
        }
        stream.write(16);
        for (DisplayLayer layer : this.items) {
            PackingUtils.packBoolean(stream, layer.hasFlag);
        }
        stream.write(16);
        for (DisplayLayer layer : this.items) {
            PackingUtils.packBoolean(stream, layer.touchable);
        }
        // Closes the items group opened before its count.
        stream.exitGroup();
    }

    /**
     * Writes the layout readFieldsV1 reads: a packed int 42 before each field, including the
     * first, with list elements passed to their own writeDataV1. This method has no flag to leave
     * out the first marker.
     */
    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.messageId);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.sender);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.senderName);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.gold);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.body);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packLong(stream, this.date.getTime());
        PackingUtils.packInt(stream, 42);
        // Each list is written as its size followed by the elements in order, with no marker
        // between elements, which is why readFieldsV1 reads elements back to back.
        PackingUtils.packInt(stream, this.actions.size());
        for (ActionMessage action : this.actions) {
            action.writeDataV1(stream);
        }
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.items.size());
        for (DisplayLayer layer : this.items) {
            layer.writeDataV1(stream);
        }
    }
}
