/*
 * Reads and writes a message holding a list of catalog items, a version number and a skill-point
 * total, in two wire layouts. The stream constructor picks the layout from the first raw byte. The
 * V1 layout goes through readFieldsV1 and pairs with writeDataV1, and each item is written whole
 * by CatalogItem itself. The marker-byte layout goes through readFields and pairs with writeData,
 * and it is column-wise: one count per list, then one column per field across every item, nested
 * down through icon layers and their points and through levels. Each reader and its writer must
 * keep the same field order, markers and group nesting, or later fields are read from the wrong
 * bytes.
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
 * The player's skills and remaining skill points.
 */
public class Catalog extends GruntMessage {

    /**
     * Name handed to GruntMessage by both constructors, so a message built empty and one parsed
     * from a stream carry the same name.
     */
    private static final String MESSAGE_NAME = "PlayerSkillInfo1";

    /**
     * Items in wire order. Neither layout stores indexes: readers and writers walk this list and
     * its nested lists in iteration order, and they agree only because both use that same order.
     * The list is replaced whole when a count is read, so this empty list stays only if the stream
     * never reaches the items field.
     */
    public List<CatalogItem> items = new ArrayList<CatalogItem>(0);
    /**
     * Payload integer carried after the items and read as a plain int field. It is not the
     * GruntVersion passed to setVersion, which the stream constructor uses to mark the layout.
     */
    public Integer version = 0;
    /**
     * Skill-point total, the last field in both layouts, so it is the first value left at its
     * default when a stream ends early.
     */
    public Integer skillPoints = 0;

    /**
     * Builds an empty message with no items and both integers at zero, ready to be filled in and
     * written.
     */
    public Catalog() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public Catalog(GruntInputStream stream) throws IOException {
        // The base constructor runs first with the stream, so whatever it consumes is gone before
        // the version byte below is examined.
        super(MESSAGE_NAME, stream);
        // Nothing left to read: the message keeps its field defaults and is marked V1 without any
        // field reader being called.
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // One raw byte, not a packed int. This local shadows the version field; the field
            // itself is set only by the field readers.
            int version = stream.read();
            switch (version) {
                case 42:
                    // The three reads short-circuit, so if one returns non-zero the rest are not
                    // consumed. In that case no fields are read and setVersion is not called. Only
                    // the exact bytes 42,0,0,0 select V1; for example 42,0,1 stops after the
                    // second byte with every field still at its default.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // Passes true because the four bytes above already consumed the first
                        // marker, so readFieldsV1 goes straight to the item count.
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    // No setVersion call on this path. The marker-byte reader starts with the
                    // first field marker directly after the 43.
                    this.readFields(stream);
                    break;
                default:
                    // This is a RuntimeException rather than an IOException, so a caller catching
                    // only IOException does not handle it. A stream starting with 0 or 44, for
                    // example, ends here.
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Each field waits for shouldReadNext. RETURN at any point leaves every remaining field
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        // Every field uses the same guard: shouldReadNext is asked with marker 16 only while bytes
        // remain. A stream that ends after any column therefore leaves the later fields at their
        // defaults without an error.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // Opens the group holding the item count and every per-item column. It is
                    // closed by the exitGroup after the levels block, in the same place writeData
                    // closes it.
                    stream.enterGroup();
                    int itemsCount = PackingUtils.unpackInt(stream);
                    // A count that is negative or larger than the bytes still available is
                    // rejected before any allocation, which keeps the list capacity within the
                    // stream size. For example, a count of 500 with 40 bytes left throws here.
                    if (itemsCount < 0 || itemsCount > stream.available()) {
                        throw new IOException("Invalid items count '" + itemsCount + "'");
                    }
                    // The list is filled with blank items first because the layout is column-wise.
                    // Each later column visits these items in order and sets one field on each; a
                    // column that is never reached leaves whatever new CatalogItem() gave that
                    // field.
                    this.items = new ArrayList<CatalogItem>(itemsCount);
                    for (int i = 0; i < itemsCount; i++) {
                        this.items.add(new CatalogItem());
                    }
                    // skillId column: one string per item, in list order, matching the first
                    // column writeData emits after the count.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (CatalogItem catalogItem : this.items) {
                                    catalogItem.skillId = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                // Leaves the method entirely. Even the top-level version and
                                // skillPoints are skipped, although they sit outside the items
                                // group.
                                return;
                        }
                    }
                    // name column, in the same per-item order as skillId.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (CatalogItem catalogItem : this.items) {
                                    catalogItem.name = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // subName column, one string per item.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (CatalogItem catalogItem : this.items) {
                                    catalogItem.subName = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // label column, the last plain per-item string before the nested icon block.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (CatalogItem catalogItem : this.items) {
                                    catalogItem.label = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Icon block: a nested group holding one icon count per item, then one column
                    // per DisplayLayer field, flattened over all items.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // Nested group for the icon block, matched by the exitGroup after
                                // the touchable column.
                                stream.enterGroup();
                                for (CatalogItem catalogItem : this.items) {
                                    // All counts are read for every item before any layer field,
                                    // because writeData writes the whole icon-count column first.
                                    int iconCount1 = PackingUtils.unpackInt(stream);
                                    // Checked against the bytes remaining at this moment, so each
                                    // item's count is bounded on its own and their sum is not
                                    // checked.
                                    if (iconCount1 < 0 || iconCount1 > stream.available()) {
                                        throw new IOException("Invalid icon count '" + iconCount1 + "'");
                                    }
                                    catalogItem.icon = new ArrayList<DisplayLayer>(iconCount1);
                                    for (int i = 0; i < iconCount1; i++) {
                                        catalogItem.icon.add(new DisplayLayer());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // Layer names are flattened item by item. With two
                                            // items holding one and two layers, three strings
                                            // arrive in the order item0 layer0, item1 layer0,
                                            // item1 layer1.
                                            for (CatalogItem catalogItem : this.items) {
                                                for (DisplayLayer displayLayer : catalogItem.icon) {
                                                    displayLayer.name = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Points block: a third nested group inside the icon group. It
                                // holds a count per layer, then latitude, longitude and mapName
                                // columns across every point.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            stream.enterGroup();
                                            for (CatalogItem catalogItem : this.items) {
                                                for (DisplayLayer displayLayer : catalogItem.icon) {
                                                    // One count per layer, in the same flattened
                                                    // item-then-layer order as the name column.
                                                    int pointsCount2 = PackingUtils.unpackInt(stream);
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
                                                        // Every latitude of every point of every layer of
                                                        // every item comes before any longitude.
                                                        for (CatalogItem catalogItem : this.items) {
                                                            for (DisplayLayer displayLayer : catalogItem.icon) {
                                                                for (LocationMessage locationMessage : displayLayer.points) {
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
                                                        // Longitude column, in the same nested order as the
                                                        // latitudes, so the n-th longitude belongs to the
                                                        // point that got the n-th latitude.
                                                        for (CatalogItem catalogItem : this.items) {
                                                            for (DisplayLayer displayLayer : catalogItem.icon) {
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
                                                        // mapName column, one string per point, in the same
                                                        // nested order.
                                                        for (CatalogItem catalogItem : this.items) {
                                                            for (DisplayLayer displayLayer : catalogItem.icon) {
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
                                            // Closes the points group so that the visibleSegments
                                            // column is read back in the icon group, where
                                            // writeData writes it after its own exitGroup.
                                            stream.exitGroup();
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // Unlike the other lists, visibleSegments has no count
                                            // column and no group. Each layer's count is followed
                                            // directly by its booleans, so counts and values
                                            // interleave: counts 2 and 1 give count, bool, bool,
                                            // count, bool.
                                            for (CatalogItem catalogItem : this.items) {
                                                for (DisplayLayer displayLayer : catalogItem.icon) {
                                                    int visibleSegmentsCount = PackingUtils.unpackInt(stream);
                                                    // Each count is bounded by the bytes left at that
                                                    // point, checked before that layer's list is
                                                    // allocated.
                                                    if (visibleSegmentsCount < 0 || visibleSegmentsCount > stream.available()) {
                                                        throw new IOException("Invalid visibleSegments count '" + visibleSegmentsCount + "'");
                                                    }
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
                                            for (CatalogItem catalogItem : this.items) {
                                                for (DisplayLayer displayLayer : catalogItem.icon) {
                                                    // color column, one int per layer across all items.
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
                                            for (CatalogItem catalogItem : this.items) {
                                                for (DisplayLayer displayLayer : catalogItem.icon) {
                                                    // styleIndex column, in the same item-then-layer
                                                    // order.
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
                                            for (CatalogItem catalogItem : this.items) {
                                                for (DisplayLayer displayLayer : catalogItem.icon) {
                                                    // hasFlag column, one boolean per layer.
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
                                            for (CatalogItem catalogItem : this.items) {
                                                for (DisplayLayer displayLayer : catalogItem.icon) {
                                                    // touchable column, the last column of the icon
                                                    // group.
                                                    displayLayer.touchable = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Ends the icon group. The levels block that follows is a sibling
                                // group inside the items group.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Levels block: the same shape as the icon block one level shallower, with a
                    // count per item and then seven columns across every LevelInfo.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                stream.enterGroup();
                                // Blank LevelInfo objects are made for every item before the
                                // columns fill them. A column missing from the stream leaves that
                                // field at the LevelInfo default.
                                for (CatalogItem catalogItem : this.items) {
                                    int levelsCount1 = PackingUtils.unpackInt(stream);
                                    // Negative counts and counts beyond the remaining bytes are
                                    // rejected per item, before allocation.
                                    if (levelsCount1 < 0 || levelsCount1 > stream.available()) {
                                        throw new IOException("Invalid levels count '" + levelsCount1 + "'");
                                    }
                                    catalogItem.levels = new ArrayList<LevelInfo>(levelsCount1);
                                    for (int i = 0; i < levelsCount1; i++) {
                                        catalogItem.levels.add(new LevelInfo());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // Each of the seven level columns walks items and then
                                            // their levels in list order. With level counts 2 and
                                            // 0, only the first item's two entries receive values.
                                            for (CatalogItem catalogItem : this.items) {
                                                for (LevelInfo levelInfo : catalogItem.levels) {
                                                    levelInfo.level = PackingUtils.unpackInt(stream);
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
                                            for (CatalogItem catalogItem : this.items) {
                                                for (LevelInfo levelInfo : catalogItem.levels) {
                                                    // Level name column, one string per LevelInfo.
                                                    levelInfo.name = PackingUtils.unpackString(stream);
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
                                            for (CatalogItem catalogItem : this.items) {
                                                for (LevelInfo levelInfo : catalogItem.levels) {
                                                    // description column, one string per LevelInfo.
                                                    levelInfo.description = PackingUtils.unpackString(stream);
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
                                            for (CatalogItem catalogItem : this.items) {
                                                for (LevelInfo levelInfo : catalogItem.levels) {
                                                    // quantity column, one int per LevelInfo.
                                                    levelInfo.quantity = PackingUtils.unpackInt(stream);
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
                                            for (CatalogItem catalogItem : this.items) {
                                                for (LevelInfo levelInfo : catalogItem.levels) {
                                                    // points column, one int per LevelInfo.
                                                    levelInfo.points = PackingUtils.unpackInt(stream);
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
                                            for (CatalogItem catalogItem : this.items) {
                                                for (LevelInfo levelInfo : catalogItem.levels) {
                                                    // owned column, one boolean per LevelInfo.
                                                    levelInfo.owned = PackingUtils.unpackBoolean(stream);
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
                                            for (CatalogItem catalogItem : this.items) {
                                                for (LevelInfo levelInfo : catalogItem.levels) {
                                                    // selectable column, the last column of the levels
                                                    // group.
                                                    levelInfo.selectable = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the levels group.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the outer items group. version and skillPoints are read outside any
                    // group, matching writeData, which exits both groups before writing them.
                    stream.exitGroup();
                    break;
                case RETURN:
                    return;
            }
        }

        // version is read only after the whole items block, so a RETURN anywhere inside that block
        // leaves it at its previous value.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.version = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // skillPoints is the final field. Any bytes left after it are not read by this
                    // method.
                    this.skillPoints = PackingUtils.unpackInt(stream);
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
        // && binds tighter than ||, so with skipFirstMarker true no marker is read at all.
        // Otherwise an empty stream or a first marker other than 42 leaves every field unchanged.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            // The count follows the marker directly and has no marker of its own.
            int itemsCount = PackingUtils.unpackInt(stream);
            // Same bound as the marker-byte reader: a negative count, or one above the bytes
            // remaining, throws before the list is allocated.
            if (itemsCount < 0 || itemsCount > stream.available()) {
                throw new IOException("Invalid items count '" + itemsCount + "'");
            }
            this.items = new ArrayList<CatalogItem>(itemsCount);
            for (int i = 0; i < itemsCount; i++) {
                // Row-wise, unlike readFields: each item reads all of its own fields through
                // CatalogItem.readFieldsV1 before the next item starts. Passing false means the
                // item is not told to skip a first marker.
                CatalogItem catalogItem = new CatalogItem();
                catalogItem.readFieldsV1(stream, false);
                // The item is added only after its fields are read, so an exception partway
                // through leaves the new list short by that item.
                this.items.add(catalogItem);
            }
            // version and skillPoints are chained: skillPoints is looked for only when the version
            // marker matched, so a wrong version marker leaves both at their previous values.
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.version = PackingUtils.unpackInt(stream);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    this.skillPoints = PackingUtils.unpackInt(stream);
                }
            }
        }
    }

    /**
     * Writes the marker-byte layout that readFields reads. Every stream.write(16) here is the
     * marker consumed by one shouldReadNext(16, stream) call there, and each enterGroup and
     * exitGroup sits at the same point as in the reader.
     */
    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // Marker for the whole items field. This method writes no leading version byte, although
        // the stream constructor expects 43 before the first marker.
        stream.write(16);
        stream.enterGroup();
        // The item count comes straight after the outer group opens, which is where readFields
        // reads it.
        PackingUtils.packInt(stream, this.items.size());
        stream.write(16);
        // Writes each item's skillId in list order. The nested loops below iterate every item's
        // icon and levels and every layer's points and visibleSegments, so none of these lists may
        // be null.
        for (CatalogItem catalogItem : this.items) {
            PackingUtils.packString(stream, catalogItem.skillId);
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            PackingUtils.packString(stream, catalogItem.name);
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            PackingUtils.packString(stream, catalogItem.subName);
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            PackingUtils.packString(stream, catalogItem.label);
        }
        stream.write(16);
        // The icon group opens after its marker and before the count column, the same order
        // readFields uses.
        stream.enterGroup();
        for (CatalogItem catalogItem : this.items) {
            // All icon counts are written first, one per item, before any layer field.
            PackingUtils.packInt(stream, catalogItem.icon.size());
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            // Layer names are flattened item by item, the order readFields expects.
            for (DisplayLayer displayLayer : catalogItem.icon) {
                PackingUtils.packString(stream, displayLayer.name);
            }
        }
        stream.write(16);
        // The points group opens inside the icon group, after its marker.
        stream.enterGroup();
        for (CatalogItem catalogItem : this.items) {
            for (DisplayLayer displayLayer : catalogItem.icon) {
                // One points count per layer, flattened over all items.
                PackingUtils.packInt(stream, displayLayer.points.size());
            }
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            for (DisplayLayer displayLayer : catalogItem.icon) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    // Every latitude goes out before any longitude, as readFields reads the
                    // columns.
                    PackingUtils.packFloat(stream, locationMessage.latitude);
                }
            }
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            for (DisplayLayer displayLayer : catalogItem.icon) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    // Longitude column, in the same nested order as the latitudes.
                    PackingUtils.packFloat(stream, locationMessage.longitude);
                }
            }
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            for (DisplayLayer displayLayer : catalogItem.icon) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    // mapName column, one string per point.
                    PackingUtils.packString(stream, locationMessage.mapName);
                }
            }
        }
        // The points group closes before visibleSegments, which belongs to the icon group.
        stream.exitGroup();
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            for (DisplayLayer displayLayer : catalogItem.icon) {
                // Count and values interleave per layer here, instead of using a separate count
                // column; readFields reads them the same way.
                PackingUtils.packInt(stream, displayLayer.visibleSegments.size());
                for (Boolean value : displayLayer.visibleSegments) {
                    PackingUtils.packBoolean(stream, value);
                }
            }
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            for (DisplayLayer displayLayer : catalogItem.icon) {
                // color, styleIndex, hasFlag and touchable follow as one column each, in the same
                // item-then-layer order.
                PackingUtils.packInt(stream, displayLayer.color);
            }
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            for (DisplayLayer displayLayer : catalogItem.icon) {
                PackingUtils.packInt(stream, displayLayer.styleIndex);
            }
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            for (DisplayLayer displayLayer : catalogItem.icon) {
                PackingUtils.packBoolean(stream, displayLayer.hasFlag);
            }
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            for (DisplayLayer displayLayer : catalogItem.icon) {
                PackingUtils.packBoolean(stream, displayLayer.touchable);
            }
        }
        // Closes the icon group; the levels block follows as its sibling.
        stream.exitGroup();
        stream.write(16);
        // The levels group opens after its marker and before its count column.
        stream.enterGroup();
        for (CatalogItem catalogItem : this.items) {
            // One levels count per item, all written before any LevelInfo field.
            PackingUtils.packInt(stream, catalogItem.levels.size());
        }
        stream.write(16);
        // Seven LevelInfo columns follow, each covering all items and then their levels in order.
        for (CatalogItem catalogItem : this.items) {
            for (LevelInfo levelInfo : catalogItem.levels) {
                PackingUtils.packInt(stream, levelInfo.level);
            }
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            for (LevelInfo levelInfo : catalogItem.levels) {
                PackingUtils.packString(stream, levelInfo.name);
            }
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            for (LevelInfo levelInfo : catalogItem.levels) {
                PackingUtils.packString(stream, levelInfo.description);
            }
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            for (LevelInfo levelInfo : catalogItem.levels) {
                PackingUtils.packInt(stream, levelInfo.quantity);
            }
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            for (LevelInfo levelInfo : catalogItem.levels) {
                PackingUtils.packInt(stream, levelInfo.points);
            }
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            for (LevelInfo levelInfo : catalogItem.levels) {
                PackingUtils.packBoolean(stream, levelInfo.owned);
            }
        }
        stream.write(16);
        for (CatalogItem catalogItem : this.items) {
            for (LevelInfo levelInfo : catalogItem.levels) {
                PackingUtils.packBoolean(stream, levelInfo.selectable);
            }
        }
        // The first exit closes the levels group and the second closes the outer items group.
        stream.exitGroup();
        stream.exitGroup();
        // version and skillPoints are written outside any group, each with its own marker.
        stream.write(16);
        PackingUtils.packInt(stream, this.version);
        stream.write(16);
        PackingUtils.packInt(stream, this.skillPoints);
    }

    /**
     * Writes the V1 layout that readFieldsV1 reads with skipFirstMarker false. After the count,
     * every top-level value is preceded by a packed 42.
     */
    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // The stream constructor matches this first marker byte by byte rather than with
        // unpackInt. For it to choose V1, the marker must come out as the bytes 42,0,0,0.
        PackingUtils.packInt(stream, 42);
        // The count has no marker of its own; readFieldsV1 reads it directly after the first
        // marker.
        PackingUtils.packInt(stream, this.items.size());
        for (CatalogItem element : this.items) {
            // Each item writes all of its own fields, paired with the per-item
            // CatalogItem.readFieldsV1 call in readFieldsV1.
            element.writeDataV1(stream);
        }
        // The markers before version and skillPoints let readFieldsV1 stop at either one. A
        // mismatch at the version marker leaves both remaining fields at their previous values.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.version);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.skillPoints);
    }
}
