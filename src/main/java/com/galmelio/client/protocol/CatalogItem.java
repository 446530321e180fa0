/*
 * Serializes one catalog entry (an id, three strings, a list of display layers with their point
 * lists, and a list of level records) to and from a grunt stream in two layouts. The reading
 * constructor picks the layout from the leading byte. The V1 path reads each field behind a packed
 * 42 marker and hands each list element to that element's own readFieldsV1. readFields instead
 * reads a marker-gated layout where each list is stored column by column: every element's value
 * for one attribute comes before the next attribute. writeData and writeDataV1 produce these two
 * layouts, and each must stay in exact step with its reader, because values are matched purely by
 * position.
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
 * One skill with its levels.
 */
public class CatalogItem extends GruntMessage {

    /**
     * Handed to GruntMessage by both constructors, so a built instance and a read instance carry
     * the same message name.
     */
    private static final String MESSAGE_NAME = "SkillInfo1";

    /**
     * Strings default to empty and lists to empty ArrayLists, so a freshly built instance can be
     * written straight away: the writers emit empty strings and zero counts.
     */
    public String skillId = "";
    public String name = "";
    public String subName = "";
    public String label = "";
    /**
     * When readFields runs, it replaces this list with layers created from the icon count. That
     * size then decides how many values every later icon column holds.
     */
    public List<DisplayLayer> icon = new ArrayList<DisplayLayer>(0);
    /**
     * Follows the same rule as icon: the count read by readFields fixes the list size, and so the
     * number of values in each level column.
     */
    public List<LevelInfo> levels = new ArrayList<LevelInfo>(0);

    /**
     * This constructor does not call setVersion. Fields keep their declared defaults until the
     * caller assigns them.
     */
    public CatalogItem() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public CatalogItem(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
                    // The && chain reads one byte at a time and stops at the first non-zero one.
                    // Bytes 42, 0, 5 therefore consume only up to the 5, set no version here and
                    // leave every field at its default.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // Passes true because the leading 42 and its three zero bytes are already
                        // consumed. readFieldsV1 therefore goes straight to skillId instead of
                        // unpacking a further marker int from the bytes that follow.
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    // The 43 byte is the only prefix consumed on this path. readFields then starts
                    // at the skillId gate.
                    this.readFields(stream);
                    break;
                default:
                    // Any other leading byte, including 0, aborts construction with an unchecked
                    // RuntimeException rather than an IOException, so a caller catching only
                    // IOException will not handle it.
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Each field waits for shouldReadNext. RETURN at any point leaves every remaining field
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        // Every field uses the same gate. An exhausted stream skips the field, and
        // shouldReadNext(16, ...) decides READ or RETURN. Any other result falls out of the
        // switch, leaves the field as it was and moves on to the next gate. For example, a stream
        // that ends right after name leaves subName, label, icon and levels untouched.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.skillId = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.name = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.subName = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.label = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        // The icon block sits inside a group and is laid out by column. The element count comes
        // first, then one column per DisplayLayer attribute, each holding that attribute for every
        // layer in list order.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    stream.enterGroup();
                    int iconCount = PackingUtils.unpackInt(stream);
                    // The count is checked against the bytes still available before any list is
                    // sized. iconCount 5 with 3 bytes left throws, while 0 is accepted and gives
                    // an empty list, so every following column loops over nothing.
                    if (iconCount < 0 || iconCount > stream.available()) {
                        throw new IOException("Invalid icon count '" + iconCount + "'");
                    }
                    // Layers are created up front because each later pass assigns one attribute
                    // across the whole list. A layer whose column is skipped keeps whatever the
                    // DisplayLayer constructor set.
                    this.icon = new ArrayList<DisplayLayer>(iconCount);
                    for (int i = 0; i < iconCount; i++) {
                        this.icon.add(new DisplayLayer());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (DisplayLayer displayLayer : this.icon) {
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
                                // Points get a nested group. The first pass only sizes each
                                // layer's points list, reading one count per layer. The latitude,
                                // longitude and mapName columns then walk every layer's points in
                                // order. With layer counts 2 and 1, each of those columns holds
                                // three values: two for the first layer, then one for the second.
                                stream.enterGroup();
                                for (DisplayLayer displayLayer : this.icon) {
                                    int pointsCount1 = PackingUtils.unpackInt(stream);
                                    // Each layer's count is bounded separately by the bytes left
                                    // when it is read, not by a running total across layers.
                                    if (pointsCount1 < 0 || pointsCount1 > stream.available()) {
                                        throw new IOException("Invalid points count '" + pointsCount1 + "'");
                                    }
                                    displayLayer.points = new ArrayList<LocationMessage>(pointsCount1);
                                    for (int i = 0; i < pointsCount1; i++) {
                                        displayLayer.points.add(new LocationMessage());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (DisplayLayer displayLayer : this.icon) {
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
                                            for (DisplayLayer displayLayer : this.icon) {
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
                                            for (DisplayLayer displayLayer : this.icon) {
                                                for (LocationMessage locationMessage : displayLayer.points) {
                                                    locationMessage.mapName = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the nested points group before the next icon column,
                                // matching the exitGroup writeData places after mapName. It is
                                // reached only if none of the three point columns returned.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (DisplayLayer displayLayer : this.icon) {
                                    // visibleSegments is interleaved per layer: a count, then that
                                    // many booleans, then the next layer's count. Layers with 2
                                    // and 0 segments read count 2, two booleans, then count 0.
                                    int visibleSegmentsCount = PackingUtils.unpackInt(stream);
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
                                for (DisplayLayer displayLayer : this.icon) {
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
                                for (DisplayLayer displayLayer : this.icon) {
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
                                for (DisplayLayer displayLayer : this.icon) {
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
                                for (DisplayLayer displayLayer : this.icon) {
                                    displayLayer.touchable = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the group entered for the icon block. A RETURN anywhere inside the
                    // block leaves the method before this line.
                    stream.exitGroup();
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // levels uses the same grouped column layout as icon but with no nested lists:
                    // a count, then one column each for level, name, description, quantity,
                    // points, owned and selectable, each with one value per level.
                    stream.enterGroup();
                    int levelsCount = PackingUtils.unpackInt(stream);
                    // Same bound as the icon count. levelsCount 0 gives an empty list, and each
                    // level column below still has its marker checked but reads no values.
                    if (levelsCount < 0 || levelsCount > stream.available()) {
                        throw new IOException("Invalid levels count '" + levelsCount + "'");
                    }
                    this.levels = new ArrayList<LevelInfo>(levelsCount);
                    for (int i = 0; i < levelsCount; i++) {
                        this.levels.add(new LevelInfo());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (LevelInfo levelInfo : this.levels) {
                                    levelInfo.level = PackingUtils.unpackInt(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (LevelInfo levelInfo : this.levels) {
                                    levelInfo.name = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (LevelInfo levelInfo : this.levels) {
                                    levelInfo.description = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (LevelInfo levelInfo : this.levels) {
                                    levelInfo.quantity = PackingUtils.unpackInt(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (LevelInfo levelInfo : this.levels) {
                                    levelInfo.points = PackingUtils.unpackInt(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (LevelInfo levelInfo : this.levels) {
                                    levelInfo.owned = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (LevelInfo levelInfo : this.levels) {
                                    levelInfo.selectable = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the levels group. This is the last field, so any bytes still left
                    // after it are not read by this method.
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
        // With skipFirstMarker true, the || short-circuits and no marker is unpacked for skillId.
        // The constructor relies on this after consuming its prefix. List elements below are read
        // with false, so each element's readFieldsV1 receives false as well.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.skillId = PackingUtils.unpackString(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.name = PackingUtils.unpackString(stream);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    this.subName = PackingUtils.unpackString(stream);
                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        this.label = PackingUtils.unpackString(stream);
                        if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                            // Unlike readFields, V1 stores each layer whole: the count is followed
                            // by complete DisplayLayer records one after another, each parsed by
                            // that element before it is added.
                            int iconCount = PackingUtils.unpackInt(stream);
                            if (iconCount < 0 || iconCount > stream.available()) {
                                throw new IOException("Invalid icon count '" + iconCount + "'");
                            }
                            this.icon = new ArrayList<DisplayLayer>(iconCount);
                            for (int i = 0; i < iconCount; i++) {
                                DisplayLayer displayLayer = new DisplayLayer();
                                displayLayer.readFieldsV1(stream, false);
                                this.icon.add(displayLayer);
                            }
                            // The levels marker is only checked after every icon element has been
                            // read. Each element's readFieldsV1 must consume exactly its own bytes
                            // for this marker to line up.
                            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                int levelsCount = PackingUtils.unpackInt(stream);
                                if (levelsCount < 0 || levelsCount > stream.available()) {
                                    throw new IOException("Invalid levels count '" + levelsCount + "'");
                                }
                                this.levels = new ArrayList<LevelInfo>(levelsCount);
                                for (int i = 0; i < levelsCount; i++) {
                                    LevelInfo levelInfo = new LevelInfo();
                                    levelInfo.readFieldsV1(stream, false);
                                    this.levels.add(levelInfo);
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
        // Writes the column layout readFields expects: a 16 byte before each field, one for each
        // shouldReadNext(16, ...) call, with enterGroup and exitGroup at the same points as the
        // reader. No version byte is written by this method. Since the reader matches values only
        // by position, moving or dropping a field means changing both methods together.
        stream.write(16);
        PackingUtils.packString(stream, this.skillId);
        stream.write(16);
        PackingUtils.packString(stream, this.name);
        stream.write(16);
        PackingUtils.packString(stream, this.subName);
        stream.write(16);
        PackingUtils.packString(stream, this.label);
        // The group is entered before the icon count is packed, just as the reader calls
        // enterGroup before unpacking that count.
        stream.write(16);
        stream.enterGroup();
        PackingUtils.packInt(stream, this.icon.size());
        stream.write(16);
        for (DisplayLayer displayLayer : this.icon) {
            PackingUtils.packString(stream, displayLayer.name);
        }
        stream.write(16);
        // Nested points group: every layer's count first, then latitudes, longitudes and map names
        // across all layers' points, in the same order as the reader's nested loops.
        stream.enterGroup();
        for (DisplayLayer displayLayer : this.icon) {
            PackingUtils.packInt(stream, displayLayer.points.size());
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.icon) {
            for (LocationMessage locationMessage : displayLayer.points) {
                PackingUtils.packFloat(stream, locationMessage.latitude);
            }
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.icon) {
            for (LocationMessage locationMessage : displayLayer.points) {
                PackingUtils.packFloat(stream, locationMessage.longitude);
            }
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.icon) {
            for (LocationMessage locationMessage : displayLayer.points) {
                PackingUtils.packString(stream, locationMessage.mapName);
            }
        }
        stream.exitGroup();
        // Each layer writes its count followed directly by its booleans. This is the interleaved
        // form the reader expects, unlike the separate count pass used for points.
        stream.write(16);
        for (DisplayLayer displayLayer : this.icon) {
            PackingUtils.packInt(stream, displayLayer.visibleSegments.size());
            for (Boolean value : displayLayer.visibleSegments) {
                PackingUtils.packBoolean(stream, value);
            }
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.icon) {
            PackingUtils.packInt(stream, displayLayer.color);
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.icon) {
            PackingUtils.packInt(stream, displayLayer.styleIndex);
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.icon) {
            PackingUtils.packBoolean(stream, displayLayer.hasFlag);
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.icon) {
            PackingUtils.packBoolean(stream, displayLayer.touchable);
        }
        // Closes the icon group. The reader's matching exitGroup comes after its touchable column.
        stream.exitGroup();
        stream.write(16);
        // levels gets its own group with the count inside it, matching the reader's enterGroup
        // before levelsCount.
        stream.enterGroup();
        PackingUtils.packInt(stream, this.levels.size());
        stream.write(16);
        for (LevelInfo levelInfo : this.levels) {
            PackingUtils.packInt(stream, levelInfo.level);
        }
        stream.write(16);
        for (LevelInfo levelInfo : this.levels) {
            PackingUtils.packString(stream, levelInfo.name);
        }
        stream.write(16);
        for (LevelInfo levelInfo : this.levels) {
            PackingUtils.packString(stream, levelInfo.description);
        }
        stream.write(16);
        for (LevelInfo levelInfo : this.levels) {
            PackingUtils.packInt(stream, levelInfo.quantity);
        }
        stream.write(16);
        for (LevelInfo levelInfo : this.levels) {
            PackingUtils.packInt(stream, levelInfo.points);
        }
        stream.write(16);
        for (LevelInfo levelInfo : this.levels) {
            PackingUtils.packBoolean(stream, levelInfo.owned);
        }
        stream.write(16);
        for (LevelInfo levelInfo : this.levels) {
            PackingUtils.packBoolean(stream, levelInfo.selectable);
        }
        stream.exitGroup();
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // Each field is preceded by packInt(42), the value readFieldsV1 unpacks and compares.
        // Because that reader nests its checks, fields must stay in this exact order, or every
        // later one is dropped.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.skillId);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.name);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.subName);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.label);
        PackingUtils.packInt(stream, 42);
        // After the count, each element writes itself through its own writeDataV1, matching the
        // per-element loop in readFieldsV1.
        PackingUtils.packInt(stream, this.icon.size());
        for (DisplayLayer element : this.icon) {
            element.writeDataV1(stream);
        }
        PackingUtils.packInt(stream, 42);
        // Levels follow the same pattern as icons: count first, then each LevelInfo written whole,
        // in list order.
        PackingUtils.packInt(stream, this.levels.size());
        for (LevelInfo element : this.levels) {
            element.writeDataV1(stream);
        }
    }
}
