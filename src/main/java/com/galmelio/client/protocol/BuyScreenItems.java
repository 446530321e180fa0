/*
 * Converts a message holding a string data and a list of BuyItem rows to and from a
 * GruntInputStream or GruntOutputStream; each BuyItem nests DisplayLayer lists (which hold
 * LocationMessage points and a Boolean list) and ActionMessage lists. The stream constructor reads
 * one leading byte to choose a format. 42 plus three zero bytes selects the row-by-row layout of
 * readFieldsV1 and writeDataV1, and 43 selects the column layout of readFields and writeData. In
 * the column layout, each field of every element is written as one run after the value 16, and
 * nested lists sit inside enterGroup/exitGroup pairs, so readFields must visit fields and groups
 * in exactly the order writeData emits them.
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
 * The items of the buy screen list named by data.
 */
public class BuyScreenItems extends GruntMessage {

    /**
     * Passed to both constructors, so a message built locally and one read from a stream carry the
     * same name.
     */
    private static final String MESSAGE_NAME = "BuyScreenItems1";

    /**
     * Starts as the empty string, so a fresh message, or one whose stream ends before this field,
     * writes an empty string rather than packing null.
     */
    public String data = "";
    /**
     * Starts empty so the size() and loop calls in both write methods work on a fresh message. The
     * readers assign a new list here rather than appending to this one.
     */
    public List<BuyItem> items = new ArrayList<BuyItem>(0);

    /**
     * Builds a message with default field values, to be filled in by the caller before writing.
     */
    public BuyScreenItems() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public BuyScreenItems(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // Only one byte is read to pick the format. There is no length or checksum, so
            // everything after it is trusted to match the chosen layout.
            int version = stream.read();
            switch (version) {
                case 42:
                    // The && chain stops at the first non-zero byte, so a bad header consumes one
                    // to three extra bytes. On that path setVersion is not called, nothing else is
                    // read, and data and items keep their defaults without any exception.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // Passes true so readFieldsV1 reads data at once, without unpacking and
                        // checking a first marker int. On this path the header bytes just consumed
                        // are the only check before data.
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    // This path does not call setVersion. readFields then reads as many columns as
                    // the stream and shouldReadNext allow.
                    this.readFields(stream);
                    break;
                default:
                    // RuntimeException is unchecked, so a caller that only catches IOException
                    // will not catch it. For example, a first byte of 7 ends here with the message
                    // "Incompatable grunt version '7'".
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Each field waits for shouldReadNext. RETURN at any point leaves every remaining field
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        // Every column below is guarded the same way. If the stream is already empty, the column
        // and all later ones are skipped, so a short stream leaves data at "" and items at its
        // current list.
        if (stream.available() != 0) {
            // The value 16 passed here is the same one writeData writes before each column. READ
            // reads the column, and RETURN leaves the whole method at once, even from inside
            // nested groups.
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.data = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // Opens the group for the items list. Everything up to the matching exitGroup
                    // at the end of this case belongs to it, mirroring the enterGroup that
                    // writeData calls just before packing the item count.
                    stream.enterGroup();
                    // The count is read once for the whole list, not per item, because every later
                    // column holds one value per item.
                    int itemsCount = PackingUtils.unpackInt(stream);
                    // Rejects a negative count, or one larger than the bytes left, before anything
                    // is allocated. For example, a count of 500 with 20 bytes remaining throws
                    // here instead of building 500 empty items.
                    if (itemsCount < 0 || itemsCount > stream.available()) {
                        throw new IOException("Invalid items count '" + itemsCount + "'");
                    }
                    // Replaces the list and fills it with default BuyItem objects up front. Each
                    // later column then writes into these same objects in list order, and any
                    // column that is skipped leaves the BuyItem defaults.
                    this.items = new ArrayList<BuyItem>(itemsCount);
                    for (int i = 0; i < itemsCount; i++) {
                        this.items.add(new BuyItem());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // One itemId per item, back to back: with three items this reads
                                // three strings, for item 0, 1 and 2.
                                for (BuyItem buyItem : this.items) {
                                    buyItem.itemId = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (BuyItem buyItem : this.items) {
                                    buyItem.name = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // Opens the nested group for each item's DisplayLayer list. The
                                // counts for every item come first, then each layer field as one
                                // run across all layers of all items.
                                stream.enterGroup();
                                for (BuyItem buyItem : this.items) {
                                    // Each item's layer count gets the same bound check as the
                                    // outer count, against the bytes remaining at that moment.
                                    int itemsCount1 = PackingUtils.unpackInt(stream);
                                    if (itemsCount1 < 0 || itemsCount1 > stream.available()) {
                                        throw new IOException("Invalid items count '" + itemsCount1 + "'");
                                    }
                                    // Replaces the item's layer list with default DisplayLayer
                                    // objects, which the following layer columns fill.
                                    buyItem.items = new ArrayList<DisplayLayer>(itemsCount1);
                                    for (int i = 0; i < itemsCount1; i++) {
                                        buyItem.items.add(new DisplayLayer());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (BuyItem buyItem : this.items) {
                                                // Layers are flattened in item order. If item 0 has
                                                // one layer and item 1 has three, the four names
                                                // read here go to item 0 layer 0, then item 1 layers
                                                // 0, 1 and 2.
                                                for (DisplayLayer displayLayer : buyItem.items) {
                                                    displayLayer.name = PackingUtils.unpackString(stream);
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
                                            // Opens a third-level group for the points of every
                                            // layer. Point counts are read for each layer in the
                                            // same flattened item-then-layer order used by the
                                            // layer columns.
                                            stream.enterGroup();
                                            for (BuyItem buyItem : this.items) {
                                                for (DisplayLayer displayLayer : buyItem.items) {
                                                    int pointsCount2 = PackingUtils.unpackInt(stream);
                                                    // A negative point count, or one above the bytes
                                                    // remaining, throws before any LocationMessage is
                                                    // created.
                                                    if (pointsCount2 < 0 || pointsCount2 > stream.available()) {
                                                        throw new IOException("Invalid points count '" + pointsCount2 + "'");
                                                    }
                                                    displayLayer.points = new ArrayList<LocationMessage>(pointsCount2);
                                                    for (int i = 0; i < pointsCount2; i++) {
                                                        displayLayer.points.add(new LocationMessage());
                                                    }
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ:
                                                        for (BuyItem buyItem : this.items) {
                                                            for (DisplayLayer displayLayer : buyItem.items) {
                                                                for (LocationMessage locationMessage : displayLayer.points) {
                                                                    // Latitude, longitude and mapName are three separate
                                                                    // runs, so one point's values are spread across
                                                                    // three columns. All three runs use the same
                                                                    // flattened item, layer and point order.
                                                                    locationMessage.latitude = PackingUtils.unpackFloat(stream);
                                                                }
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
                                                        for (BuyItem buyItem : this.items) {
                                                            for (DisplayLayer displayLayer : buyItem.items) {
                                                                for (LocationMessage locationMessage : displayLayer.points) {
                                                                    locationMessage.longitude = PackingUtils.unpackFloat(stream);
                                                                }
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
                                                        for (BuyItem buyItem : this.items) {
                                                            for (DisplayLayer displayLayer : buyItem.items) {
                                                                for (LocationMessage locationMessage : displayLayer.points) {
                                                                    locationMessage.mapName = PackingUtils.unpackString(stream);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            // Closes the points group before visibleSegments is
                                            // read, matching writeData, which exits this group
                                            // before writing the segments.
                                            stream.exitGroup();
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (BuyItem buyItem : this.items) {
                                                for (DisplayLayer displayLayer : buyItem.items) {
                                                    // Unlike the other lists, visibleSegments has no
                                                    // count column or group. Each layer's count is
                                                    // followed at once by its booleans, so layers with 2
                                                    // and 0 segments read as count 2, two booleans, then
                                                    // count 0.
                                                    int visibleSegmentsCount = PackingUtils.unpackInt(stream);
                                                    if (visibleSegmentsCount < 0 || visibleSegmentsCount > stream.available()) {
                                                        throw new IOException("Invalid visibleSegments count '" + visibleSegmentsCount + "'");
                                                    }
                                                    // Each list is allocated and filled in the same
                                                    // pass, so a layer's values are complete before the
                                                    // next layer's count is read.
                                                    displayLayer.visibleSegments = new ArrayList<Boolean>(visibleSegmentsCount);
                                                    for (int i = 0; i < visibleSegmentsCount; i++) {
                                                        displayLayer.visibleSegments.add(PackingUtils.unpackBoolean(stream));
                                                    }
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
                                            for (BuyItem buyItem : this.items) {
                                                for (DisplayLayer displayLayer : buyItem.items) {
                                                    // One color int per layer, in flattened
                                                    // item-then-layer order.
                                                    displayLayer.color = PackingUtils.unpackInt(stream);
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
                                            for (BuyItem buyItem : this.items) {
                                                for (DisplayLayer displayLayer : buyItem.items) {
                                                    displayLayer.styleIndex = PackingUtils.unpackInt(stream);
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
                                            for (BuyItem buyItem : this.items) {
                                                for (DisplayLayer displayLayer : buyItem.items) {
                                                    // hasFlag and touchable are separate boolean runs,
                                                    // each with one value per layer.
                                                    displayLayer.hasFlag = PackingUtils.unpackBoolean(stream);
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
                                            for (BuyItem buyItem : this.items) {
                                                for (DisplayLayer displayLayer : buyItem.items) {
                                                    displayLayer.touchable = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the DisplayLayer group. The remaining BuyItem columns
                                // after it are again one value per item.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (BuyItem buyItem : this.items) {
                                    // One cost int per item, in list order.
                                    buyItem.cost = PackingUtils.unpackInt(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (BuyItem buyItem : this.items) {
                                    // One food boolean per item.
                                    buyItem.food = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // Opens the group for each item's ActionMessage list. It follows
                                // the same pattern as the layer group: all counts first, then one
                                // run per action field across all items.
                                stream.enterGroup();
                                for (BuyItem buyItem : this.items) {
                                    int actionsCount1 = PackingUtils.unpackInt(stream);
                                    // An action count that is negative or above the bytes
                                    // remaining throws before any ActionMessage is created.
                                    if (actionsCount1 < 0 || actionsCount1 > stream.available()) {
                                        throw new IOException("Invalid actions count '" + actionsCount1 + "'");
                                    }
                                    buyItem.actions = new ArrayList<ActionMessage>(actionsCount1);
                                    for (int i = 0; i < actionsCount1; i++) {
                                        buyItem.actions.add(new ActionMessage());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (BuyItem buyItem : this.items) {
                                                for (ActionMessage actionMessage : buyItem.actions) {
                                                    // Actions are flattened in item order, so item 0's
                                                    // actions come first, then item 1's, and so on. The
                                                    // same order holds for every action column below.
                                                    actionMessage.actionType = PackingUtils.unpackString(stream);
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
                                            for (BuyItem buyItem : this.items) {
                                                for (ActionMessage actionMessage : buyItem.actions) {
                                                    actionMessage.targetName = PackingUtils.unpackString(stream);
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
                                            for (BuyItem buyItem : this.items) {
                                                for (ActionMessage actionMessage : buyItem.actions) {
                                                    // actionId and confirmed are read in the same
                                                    // flattened order as the string columns around them.
                                                    actionMessage.actionId = PackingUtils.unpackInt(stream);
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
                                            for (BuyItem buyItem : this.items) {
                                                for (ActionMessage actionMessage : buyItem.actions) {
                                                    actionMessage.confirmed = PackingUtils.unpackBoolean(stream);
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
                                            for (BuyItem buyItem : this.items) {
                                                for (ActionMessage actionMessage : buyItem.actions) {
                                                    actionMessage.payload = PackingUtils.unpackString(stream);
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
                                            for (BuyItem buyItem : this.items) {
                                                for (ActionMessage actionMessage : buyItem.actions) {
                                                    actionMessage.reason = PackingUtils.unpackString(stream);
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
                                            for (BuyItem buyItem : this.items) {
                                                for (ActionMessage actionMessage : buyItem.actions) {
                                                    // note is the last action column. After it the group
                                                    // is closed and reading returns to per-item fields.
                                                    actionMessage.note = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the ActionMessage group, matching the exitGroup in
                                // writeData after the note run.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (BuyItem buyItem : this.items) {
                                    // amount, negate and itemName follow as plain per-item runs
                                    // outside any nested group.
                                    buyItem.amount = PackingUtils.unpackInt(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (BuyItem buyItem : this.items) {
                                    buyItem.negate = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (BuyItem buyItem : this.items) {
                                    // itemName is the last column of the items group. A stream
                                    // that ends earlier leaves it at its BuyItem default.
                                    buyItem.itemName = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the items group opened before the item count.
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
        // && binds tighter than ||, so a true skipFirstMarker bypasses both the empty check and
        // the marker read. Otherwise one int is unpacked and compared with 42; if it differs, it
        // is still consumed, and data and items stay unchanged.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            // Read with no empty check of its own. On the constructor's path, the stream must hold
            // data right after the header bytes.
            this.data = PackingUtils.unpackString(stream);
            // A second 42 marker guards the items list. If the stream is empty here, or the marker
            // differs, items keeps its current list and data is the only field read.
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                int itemsCount = PackingUtils.unpackInt(stream);
                // The same bound as in readFields: a negative count, or one above the bytes
                // remaining, throws before the list is built.
                if (itemsCount < 0 || itemsCount > stream.available()) {
                    throw new IOException("Invalid items count '" + itemsCount + "'");
                }
                // this.items is replaced before the loop. If a BuyItem read throws partway, the
                // message keeps only the items added before the failure.
                this.items = new ArrayList<BuyItem>(itemsCount);
                for (int i = 0; i < itemsCount; i++) {
                    BuyItem buyItem = new BuyItem();
                    // Unlike readFields, each item is read whole before the next one starts. The
                    // call passes false, while the constructor passes true for this message's own
                    // first marker.
                    buyItem.readFieldsV1(stream, false);
                    this.items.add(buyItem);
                }
            }
        }
    }

    /**
     * Writes the column layout that readFields expects: 16 before every column, nested lists
     * inside enterGroup/exitGroup, and each field as one run across all elements. Every column is
     * always written.
     */
    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // Written before every column, this 16 is the value readFields passes to shouldReadNext
        // before reading that column.
        stream.write(16);
        PackingUtils.packString(stream, this.data);
        stream.write(16);
        // The group starts before the item count is packed, so the count is its first value, as in
        // readFields.
        stream.enterGroup();
        // The count is written once. readFields checks it against the bytes left and then makes
        // that many BuyItem objects for the later runs.
        PackingUtils.packInt(stream, this.items.size());
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            PackingUtils.packString(stream, buyItem.itemId);
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            PackingUtils.packString(stream, buyItem.name);
        }
        stream.write(16);
        // Each item's layer list must be non-null, since size() is called on it here.
        stream.enterGroup();
        for (BuyItem buyItem : this.items) {
            // All layer counts are written before any layer field, in item order, which is how
            // readFields flattens the layers.
            PackingUtils.packInt(stream, buyItem.items.size());
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (DisplayLayer displayLayer : buyItem.items) {
                PackingUtils.packString(stream, displayLayer.name);
            }
        }
        stream.write(16);
        // Each layer's points list must be non-null. Its count is written here in flattened
        // item-then-layer order.
        stream.enterGroup();
        for (BuyItem buyItem : this.items) {
            for (DisplayLayer displayLayer : buyItem.items) {
                PackingUtils.packInt(stream, displayLayer.points.size());
            }
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (DisplayLayer displayLayer : buyItem.items) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    // Latitude, longitude and mapName are written as three separate runs, each in
                    // flattened item, layer and point order, as readFields expects.
                    PackingUtils.packFloat(stream, locationMessage.latitude);
                }
            }
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (DisplayLayer displayLayer : buyItem.items) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packFloat(stream, locationMessage.longitude);
                }
            }
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (DisplayLayer displayLayer : buyItem.items) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packString(stream, locationMessage.mapName);
                }
            }
        }
        // Closes the points group before visibleSegments. readFields exits this group at the same
        // point.
        stream.exitGroup();
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (DisplayLayer displayLayer : buyItem.items) {
                // Count and values are interleaved per layer, not split into a count run and a
                // value run. readFields relies on this when it allocates each list and fills it at
                // once.
                PackingUtils.packInt(stream, displayLayer.visibleSegments.size());
                for (Boolean value : displayLayer.visibleSegments) {
                    PackingUtils.packBoolean(stream, value);
                }
            }
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (DisplayLayer displayLayer : buyItem.items) {
                // color, styleIndex, hasFlag and touchable follow as one run each, with one value
                // per layer.
                PackingUtils.packInt(stream, displayLayer.color);
            }
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (DisplayLayer displayLayer : buyItem.items) {
                PackingUtils.packInt(stream, displayLayer.styleIndex);
            }
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (DisplayLayer displayLayer : buyItem.items) {
                PackingUtils.packBoolean(stream, displayLayer.hasFlag);
            }
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (DisplayLayer displayLayer : buyItem.items) {
                PackingUtils.packBoolean(stream, displayLayer.touchable);
            }
        }
        // Closes the DisplayLayer group. cost and the later per-item runs sit outside it.
        stream.exitGroup();
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            PackingUtils.packInt(stream, buyItem.cost);
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            PackingUtils.packBoolean(stream, buyItem.food);
        }
        stream.write(16);
        // Opens the ActionMessage group. Each item's actions list must be non-null, since its size
        // is packed here.
        stream.enterGroup();
        for (BuyItem buyItem : this.items) {
            PackingUtils.packInt(stream, buyItem.actions.size());
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (ActionMessage actionMessage : buyItem.actions) {
                // Each action field is one run across all actions of all items, in item order,
                // matching the action columns in readFields.
                PackingUtils.packString(stream, actionMessage.actionType);
            }
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (ActionMessage actionMessage : buyItem.actions) {
                PackingUtils.packString(stream, actionMessage.targetName);
            }
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (ActionMessage actionMessage : buyItem.actions) {
                PackingUtils.packInt(stream, actionMessage.actionId);
            }
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (ActionMessage actionMessage : buyItem.actions) {
                PackingUtils.packBoolean(stream, actionMessage.confirmed);
            }
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (ActionMessage actionMessage : buyItem.actions) {
                PackingUtils.packString(stream, actionMessage.payload);
            }
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (ActionMessage actionMessage : buyItem.actions) {
                PackingUtils.packString(stream, actionMessage.reason);
            }
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            for (ActionMessage actionMessage : buyItem.actions) {
                PackingUtils.packString(stream, actionMessage.note);
            }
        }
        // Closes the ActionMessage group after note, its last field.
        stream.exitGroup();
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            // amount, negate and itemName are the last per-item runs, in the same order readFields
            // reads them.
            PackingUtils.packInt(stream, buyItem.amount);
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            PackingUtils.packBoolean(stream, buyItem.negate);
        }
        stream.write(16);
        for (BuyItem buyItem : this.items) {
            PackingUtils.packString(stream, buyItem.itemName);
        }
        // Closes the items group opened before the item count. Nothing is written after it.
        stream.exitGroup();
    }

    /**
     * Writes the row layout that readFieldsV1 reads: a 42 marker before data, another before the
     * items, then the count and each item's own V1 data in turn.
     */
    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // readFieldsV1 unpacks this int and compares it with 42 before reading data.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.data);
        // This marker must be present for readFieldsV1 to read the items at all; without it the
        // list stays at its current value.
        PackingUtils.packInt(stream, 42);
        // readFieldsV1 rejects a negative count, or one larger than the bytes remaining, when
        // reading this back.
        PackingUtils.packInt(stream, this.items.size());
        for (BuyItem element : this.items) {
            // Each item writes its whole record before the next, which readFieldsV1 reads back in
            // the same order with BuyItem.readFieldsV1.
            element.writeDataV1(stream);
        }
    }
}
