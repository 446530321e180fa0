/*
 * Serializes a list of ChatChannel entries to and from Grunt streams in two layouts. Each channel
 * holds DisplayLayer icons, and each icon holds LocationMessage points. The stream constructor
 * picks the reader from the first byte. In the V1 layout a packed 42 and a count come first, and
 * each channel then writes or reads itself in full. In the newer layout, produced by writeData and
 * consumed by readFields, each field is stored as one column across all nested elements. Each
 * column is preceded by the byte 16, and the nested lists are wrapped in enterGroup/exitGroup
 * pairs, so the reader must walk columns and groups in exactly the order the writer emits them.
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
 * The chat rooms.
 */
public class ChatRooms extends GruntMessage {

    /**
     * Passed to both superclass constructors, so decoded and freshly built instances carry the
     * same name.
     */
    private static final String MESSAGE_NAME = "ChatRooms1";

    /**
     * Starts empty rather than null, so writeData and writeDataV1 on a new instance emit a count
     * of 0 and no element data. Both readers replace the list wholesale instead of appending to
     * it.
     */
    public List<ChatChannel> items = new ArrayList<ChatChannel>(0);

    public ChatRooms() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public ChatRooms(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
                    // The three zero bytes complete a four-byte marker, and these consumed bytes
                    // stand in for the 42 that readFieldsV1 would otherwise check, hence the true
                    // flag. If any of them is nonzero, no fields are read and nothing is thrown.
                    // For example, 42,0,5 stops after the 5, and the fourth byte stays unconsumed.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    // Unlike the 42 branch, this one consumes no further header bytes and does not
                    // call setVersion before handing over to readFields.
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
        // Every column is guarded by available(), so a stream that ends after any column leaves
        // the later fields at their defaults. The 16 passed to shouldReadNext matches the byte
        // writeData puts before each column.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // Opens the outermost group, which closes only after the subscribed column.
                    // The icon and points groups nest inside it in the same order writeData opens
                    // them.
                    stream.enterGroup();
                    int itemsCount = PackingUtils.unpackInt(stream);
                    // The count is bounded by the remaining bytes, so a corrupt value cannot
                    // presize a huge list. For example, a count of 10 with 4 bytes left throws
                    // IOException before any list is allocated.
                    if (itemsCount < 0 || itemsCount > stream.available()) {
                        throw new IOException("Invalid items count '" + itemsCount + "'");
                    }
                    this.items = new ArrayList<ChatChannel>(itemsCount);
                    // Placeholders are created first because each following column fills one field
                    // across all channels at once, for example every chatId and then every name.
                    for (int i = 0; i < itemsCount; i++) {
                        this.items.add(new ChatChannel());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // Strings arrive in list order, so the i-th string belongs to the
                                // i-th channel.
                                for (ChatChannel chatChannel : this.items) {
                                    chatChannel.chatId = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (ChatChannel chatChannel : this.items) {
                                    chatChannel.name = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // The icon group holds the per-channel icon counts and every
                                // DisplayLayer column, and it ends after the touchable column.
                                stream.enterGroup();
                                for (ChatChannel chatChannel : this.items) {
                                    // One count per channel, all written before any layer field.
                                    // With two channels of 1 and 2 icons, the column holds 1 then
                                    // 2, and three layers are created in total.
                                    int iconCount1 = PackingUtils.unpackInt(stream);
                                    if (iconCount1 < 0 || iconCount1 > stream.available()) {
                                        throw new IOException("Invalid icon count '" + iconCount1 + "'");
                                    }
                                    chatChannel.icon = new ArrayList<DisplayLayer>(iconCount1);
                                    for (int i = 0; i < iconCount1; i++) {
                                        chatChannel.icon.add(new DisplayLayer());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (ChatChannel chatChannel : this.items) {
                                                // The column is flattened across channels. For icon
                                                // counts 1 and 2 it holds three strings, ordered
                                                // channel 0 layer 0, channel 1 layer 0, channel 1
                                                // layer 1.
                                                for (DisplayLayer displayLayer : chatChannel.icon) {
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
                                            // The innermost group holds the per-layer point counts
                                            // and then the latitude, longitude and mapName
                                            // columns.
                                            stream.enterGroup();
                                            for (ChatChannel chatChannel : this.items) {
                                                for (DisplayLayer displayLayer : chatChannel.icon) {
                                                    // One count per DisplayLayer, in the same flattened
                                                    // layer order as the name column.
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
                                                        for (ChatChannel chatChannel : this.items) {
                                                            for (DisplayLayer displayLayer : chatChannel.icon) {
                                                                for (LocationMessage locationMessage : displayLayer.points) {
                                                                    // Each point column visits every point of every
                                                                    // layer of every channel in nesting order, matching
                                                                    // the writer's loops. Any other loop order would
                                                                    // pair values with the wrong points.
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
                                                        for (ChatChannel chatChannel : this.items) {
                                                            for (DisplayLayer displayLayer : chatChannel.icon) {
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
                                                        for (ChatChannel chatChannel : this.items) {
                                                            for (DisplayLayer displayLayer : chatChannel.icon) {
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
                                            // Closes the points group. visibleSegments and the
                                            // later layer columns belong to the icon group only.
                                            stream.exitGroup();
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (ChatChannel chatChannel : this.items) {
                                                for (DisplayLayer displayLayer : chatChannel.icon) {
                                                    // Unlike the other nested lists, each layer's count
                                                    // comes directly before its booleans and no group is
                                                    // entered. For two layers of lengths 2 and 1, the
                                                    // stream holds 2, b, b, 1, b.
                                                    int visibleSegmentsCount = PackingUtils.unpackInt(stream);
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
                                            for (ChatChannel chatChannel : this.items) {
                                                for (DisplayLayer displayLayer : chatChannel.icon) {
                                                    // One int per layer, in the same flattened
                                                    // channel-then-layer order as the other layer
                                                    // columns.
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
                                            for (ChatChannel chatChannel : this.items) {
                                                for (DisplayLayer displayLayer : chatChannel.icon) {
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
                                            for (ChatChannel chatChannel : this.items) {
                                                for (DisplayLayer displayLayer : chatChannel.icon) {
                                                    // Booleans follow the same flattened layer order;
                                                    // the touchable column below is the last one inside
                                                    // the icon group.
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
                                            for (ChatChannel chatChannel : this.items) {
                                                for (DisplayLayer displayLayer : chatChannel.icon) {
                                                    displayLayer.touchable = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the icon group; subscribed is a channel-level column read
                                // in the outer group.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (ChatChannel chatChannel : this.items) {
                                    // One boolean per channel, in items order.
                                    chatChannel.subscribed = PackingUtils.unpackBoolean(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the outermost group, which was entered right after the first marker.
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
        // && binds tighter than ||, so a true flag skips both the stream check and the marker
        // read. With the flag false, a packed int is consumed and reading goes on only if it
        // equals 42; any other value is discarded and items stays unchanged.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            // Same bound as in readFields: a count larger than the remaining bytes throws before
            // the list is built.
            int itemsCount = PackingUtils.unpackInt(stream);
            if (itemsCount < 0 || itemsCount > stream.available()) {
                throw new IOException("Invalid items count '" + itemsCount + "'");
            }
            this.items = new ArrayList<ChatChannel>(itemsCount);
            for (int i = 0; i < itemsCount; i++) {
                ChatChannel chatChannel = new ChatChannel();
                // Unlike the column layout, V1 reads each channel in full through its own
                // readFieldsV1, passing false for skipFirstMarker, before starting the next one.
                chatChannel.readFieldsV1(stream, false);
                this.items.add(chatChannel);
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // Each write(16) is the column marker that readFields hands to shouldReadNext. Columns
        // must stay in this order, and any added column needs a matching read step at the same
        // position.
        stream.write(16);
        stream.enterGroup();
        // The items count sits inside the outer group, directly after its marker.
        PackingUtils.packInt(stream, this.items.size());
        stream.write(16);
        for (ChatChannel chatChannel : this.items) {
            PackingUtils.packString(stream, chatChannel.chatId);
        }
        stream.write(16);
        for (ChatChannel chatChannel : this.items) {
            PackingUtils.packString(stream, chatChannel.name);
        }
        stream.write(16);
        // The icon group's count column has no marker of its own; it follows the 16 written just
        // before enterGroup, as the reader expects.
        stream.enterGroup();
        for (ChatChannel chatChannel : this.items) {
            PackingUtils.packInt(stream, chatChannel.icon.size());
        }
        stream.write(16);
        for (ChatChannel chatChannel : this.items) {
            for (DisplayLayer displayLayer : chatChannel.icon) {
                PackingUtils.packString(stream, displayLayer.name);
            }
        }
        stream.write(16);
        // The points group opens the same way: marker, enterGroup, then one count per layer in
        // flattened order.
        stream.enterGroup();
        for (ChatChannel chatChannel : this.items) {
            for (DisplayLayer displayLayer : chatChannel.icon) {
                PackingUtils.packInt(stream, displayLayer.points.size());
            }
        }
        stream.write(16);
        for (ChatChannel chatChannel : this.items) {
            for (DisplayLayer displayLayer : chatChannel.icon) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packFloat(stream, locationMessage.latitude);
                }
            }
        }
        stream.write(16);
        for (ChatChannel chatChannel : this.items) {
            for (DisplayLayer displayLayer : chatChannel.icon) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packFloat(stream, locationMessage.longitude);
                }
            }
        }
        stream.write(16);
        for (ChatChannel chatChannel : this.items) {
            for (DisplayLayer displayLayer : chatChannel.icon) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packString(stream, locationMessage.mapName);
                }
            }
        }
        // Closes the points group before visibleSegments, matching where readFields exits it.
        stream.exitGroup();
        stream.write(16);
        for (ChatChannel chatChannel : this.items) {
            for (DisplayLayer displayLayer : chatChannel.icon) {
                // Count and values are written together per layer. This is the only nested list
                // whose counts do not form a separate column.
                PackingUtils.packInt(stream, displayLayer.visibleSegments.size());
                for (Boolean value : displayLayer.visibleSegments) {
                    PackingUtils.packBoolean(stream, value);
                }
            }
        }
        stream.write(16);
        for (ChatChannel chatChannel : this.items) {
            for (DisplayLayer displayLayer : chatChannel.icon) {
                PackingUtils.packInt(stream, displayLayer.color);
            }
        }
        stream.write(16);
        for (ChatChannel chatChannel : this.items) {
            for (DisplayLayer displayLayer : chatChannel.icon) {
                PackingUtils.packInt(stream, displayLayer.styleIndex);
            }
        }
        stream.write(16);
        for (ChatChannel chatChannel : this.items) {
            for (DisplayLayer displayLayer : chatChannel.icon) {
                PackingUtils.packBoolean(stream, displayLayer.hasFlag);
            }
        }
        stream.write(16);
        for (ChatChannel chatChannel : this.items) {
            for (DisplayLayer displayLayer : chatChannel.icon) {
                PackingUtils.packBoolean(stream, displayLayer.touchable);
            }
        }
        // Closes the icon group; the channel-level subscribed column follows.
        stream.exitGroup();
        stream.write(16);
        for (ChatChannel chatChannel : this.items) {
            PackingUtils.packBoolean(stream, chatChannel.subscribed);
        }
        // Closes the outer group opened after the first marker.
        stream.exitGroup();
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // The leading packed 42 is the marker readFieldsV1 checks when skipFirstMarker is false.
        // The count follows, then each channel's own V1 data in list order.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.items.size());
        for (ChatChannel element : this.items) {
            element.writeDataV1(stream);
        }
    }
}
