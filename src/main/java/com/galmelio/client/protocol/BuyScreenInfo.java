/*
 * Encodes a name together with a list of DisplayLayer entries, in two layouts. The marker-byte
 * layout (readFields and writeData) stores the layers column by column inside an
 * enterGroup/exitGroup pair, with each layer's points in a nested group. The V1 layout
 * (readFieldsV1 and writeDataV1) puts a 42 marker before the name and before the list, then writes
 * each layer as a whole record. Readers depend only on position, so an order change on one side
 * must be matched on the other.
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
 * One buy screen category.
 */
public class BuyScreenInfo extends GruntMessage {

    private static final String MESSAGE_NAME = "BuyScreenInfo1";

    /**
     * These defaults remain when reading stops early. Both writers call items.size(), so items
     * must be non-null before writing.
     */
    public String name = "";
    public List<DisplayLayer> items = new ArrayList<DisplayLayer>(0);

    public BuyScreenInfo() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public BuyScreenInfo(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // If 42 is not followed by three zero bytes, no field is read and setVersion is not
            // called here.
            int version = stream.read();
            switch (version) {
                case 42:
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // The four bytes already consumed take the place of the first marker, so
                        // the name is read directly.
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
        // Each field and column uses the same guard: stop when no bytes remain, otherwise let
        // shouldReadNext decide with byte 16. A result other than READ or RETURN keeps the current
        // value and moves on.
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
                    // Mirrors the enterGroup that writeData calls right after the second 16. It is
                    // closed after the touchable column.
                    stream.enterGroup();
                    int itemsCount = PackingUtils.unpackInt(stream);
                    // Example: a count of 3 with 2 bytes left throws IOException before any layer
                    // is built. A count of 0 gives an empty list, and every column loop below
                    // reads nothing.
                    if (itemsCount < 0 || itemsCount > stream.available()) {
                        throw new IOException("Invalid items count '" + itemsCount + "'");
                    }
                    this.items = new ArrayList<DisplayLayer>(itemsCount);
                    // The layers exist before any field is read, so each column fills them in
                    // place, in list order.
                    for (int i = 0; i < itemsCount; i++) {
                        this.items.add(new DisplayLayer());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (DisplayLayer displayLayer : this.items) {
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
                                // Opens the nested group for points, which is closed after the
                                // mapName column.
                                stream.enterGroup();
                                for (DisplayLayer displayLayer : this.items) {
                                    // Point counts for all layers are read first, and their sum
                                    // fixes how many values each of the three point columns holds.
                                    // Example: counts 0 and 4 mean four latitudes, all for the
                                    // second layer.
                                    int pointsCount1 = PackingUtils.unpackInt(stream);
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
                                            // Follows the same layer-then-point order as
                                            // writeData, which pairs each value with its point.
                                            for (DisplayLayer displayLayer : this.items) {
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
                                            for (DisplayLayer displayLayer : this.items) {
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
                                            for (DisplayLayer displayLayer : this.items) {
                                                for (LocationMessage locationMessage : displayLayer.points) {
                                                    locationMessage.mapName = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Leaves the points group before visibleSegments, matching
                                // writeData's exitGroup.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (DisplayLayer displayLayer : this.items) {
                                    // Each layer's count is immediately followed by that layer's
                                    // booleans; there is no separate column of counts.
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
                                // color, styleIndex, hasFlag and touchable are each a single
                                // column with one value per layer.
                                for (DisplayLayer displayLayer : this.items) {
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
                                for (DisplayLayer displayLayer : this.items) {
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
                                for (DisplayLayer displayLayer : this.items) {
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
                                for (DisplayLayer displayLayer : this.items) {
                                    displayLayer.touchable = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the outer items group. Nothing else is read after it.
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
        // Only two fields exist. With skipFirstMarker true, the name is read at once. Then a
        // consumed marker of 42 admits the list, and any other marker leaves items as the empty
        // default.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.name = PackingUtils.unpackString(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                int itemsCount = PackingUtils.unpackInt(stream);
                // Applies the same bound as readFields, checked once before any layer reads its
                // own V1 record.
                if (itemsCount < 0 || itemsCount > stream.available()) {
                    throw new IOException("Invalid items count '" + itemsCount + "'");
                }
                this.items = new ArrayList<DisplayLayer>(itemsCount);
                for (int i = 0; i < itemsCount; i++) {
                    DisplayLayer displayLayer = new DisplayLayer();
                    // Reads in row order: each layer's full record comes before the next layer's,
                    // unlike the column order in readFields.
                    displayLayer.readFieldsV1(stream, false);
                    this.items.add(displayLayer);
                }
            }
        }
    }

    /**
     * Example: one layer named L with points P and Q and no segments writes, after the count 1,
     * the name L, then point count 2, then latitudes P and Q, longitudes P and Q, and mapNames P
     * and Q. It then writes segment count 0 and the four single-value columns, with a 16 before
     * each column.
     */
    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        stream.write(16);
        PackingUtils.packString(stream, this.name);
        stream.write(16);
        // Opens the outer group. The points group nests inside it and closes before
        // visibleSegments.
        stream.enterGroup();
        PackingUtils.packInt(stream, this.items.size());
        stream.write(16);
        for (DisplayLayer displayLayer : this.items) {
            PackingUtils.packString(stream, displayLayer.name);
        }
        stream.write(16);
        stream.enterGroup();
        for (DisplayLayer displayLayer : this.items) {
            PackingUtils.packInt(stream, displayLayer.points.size());
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.items) {
            for (LocationMessage locationMessage : displayLayer.points) {
                PackingUtils.packFloat(stream, locationMessage.latitude);
            }
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.items) {
            for (LocationMessage locationMessage : displayLayer.points) {
                PackingUtils.packFloat(stream, locationMessage.longitude);
            }
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.items) {
            for (LocationMessage locationMessage : displayLayer.points) {
                PackingUtils.packString(stream, locationMessage.mapName);
            }
        }
        stream.exitGroup();
        stream.write(16);
        for (DisplayLayer displayLayer : this.items) {
            // Writes each layer's count and values together, in the form readFields expects.
            PackingUtils.packInt(stream, displayLayer.visibleSegments.size());
            for (Boolean value : displayLayer.visibleSegments) {
                PackingUtils.packBoolean(stream, value);
            }
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.items) {
            PackingUtils.packInt(stream, displayLayer.color);
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.items) {
            PackingUtils.packInt(stream, displayLayer.styleIndex);
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.items) {
            PackingUtils.packBoolean(stream, displayLayer.hasFlag);
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.items) {
            PackingUtils.packBoolean(stream, displayLayer.touchable);
        }
        // Closes the outer group. Nothing follows it in this message.
        stream.exitGroup();
    }

    /**
     * Writes a 42 before the name and before the list size, then each layer's own V1 record with
     * no separator between them. readFieldsV1 reads back exactly items.size() layers.
     */
    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.name);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.items.size());
        for (DisplayLayer element : this.items) {
            element.writeDataV1(stream);
        }
    }
}
