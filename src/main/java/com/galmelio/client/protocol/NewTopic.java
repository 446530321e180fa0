/*
 * Encodes and decodes a message carrying one MessageTopic (the author field) and a text string, in
 * the same two layouts as the other message types here. The stream constructor reads one leading
 * byte and dispatches to readFieldsV1, where fields are separated by packed int 42 and the author
 * is parsed by MessageTopic's V1 reader, or to readFields, where every field follows a 16 marker
 * byte. The grouped layout nests groups: the author, inside it the layers list and the actions
 * list, and inside the layers the points. Lists are written column by column: one count, then one
 * field across all elements at a time. Points of all layers are flattened into a single column per
 * coordinate, in layer order then point order. readFields and writeData must visit fields in
 * identical order, including where counts sit relative to markers and groups.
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

/**
 * A new topic in folder text.
 */
public class NewTopic extends GruntMessage {

    /**
     * Passed to both superclass constructors, so a message built empty and one built from a stream
     * carry the same name.
     */
    private static final String MESSAGE_NAME = "NewTopic1";

    /**
     * Replaced by a fresh MessageTopic before either reader parses author fields, so omitted
     * fields keep MessageTopic's defaults.
     */
    public MessageTopic author = new MessageTopic();
    /**
     * Stays empty unless a reader reaches the final field.
     */
    public String text = "";

    /**
     * Builds an empty message for sending; author and text are filled in by the caller before a
     * writer runs.
     */
    public NewTopic() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public NewTopic(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        // Nothing left after the superclass constructor means V1 with all defaults, and no byte is
        // read.
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
                    // All three bytes after 42 must be zero, and && stops at the first nonzero
                    // one. For example, 42,0,0,9 consumes four bytes, sets no version and reads no
                    // fields.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // true makes readFieldsV1 skip its own leading 42, which was already
                        // consumed as the version byte.
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    // This branch makes no setVersion call, unlike the V1 branches.
                    this.readFields(stream);
                    break;
                default:
                    // Any other first byte throws an unchecked RuntimeException, not an
                    // IOException.
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Each field waits for shouldReadNext. RETURN at any point leaves every remaining field
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        // The author group is the first outer field. On an exhausted stream it is skipped entirely
        // and the default author remains.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // Opens the author group. Its exitGroup runs only if every inner field,
                    // including both nested lists, completes without a RETURN.
                    stream.enterGroup();
                    this.author = new MessageTopic();
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.author.id = PackingUtils.unpackString(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.author.title = PackingUtils.unpackString(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.author.subtitle = PackingUtils.unpackString(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.author.userName = PackingUtils.unpackString(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // The long is the millisecond value that writeData took from
                                // Date.getTime().
                                this.author.date = new Date(PackingUtils.unpackLong(stream));
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // commentCount and unreadCount are plain ints taken as written; no
                                // range is enforced on them here.
                                this.author.commentCount = PackingUtils.unpackInt(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.author.unreadCount = PackingUtils.unpackInt(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // Opens the layers group: a count, then one marker-tagged column
                                // per DisplayLayer field.
                                stream.enterGroup();
                                int layersCount1 = PackingUtils.unpackInt(stream);
                                // The count must lie between 0 and the bytes still available, so a
                                // count of 6 with 5 bytes left throws before any list is
                                // allocated.
                                if (layersCount1 < 0 || layersCount1 > stream.available()) {
                                    throw new IOException("Invalid layers count '" + layersCount1 + "'");
                                }
                                // Layers are prefilled with default DisplayLayer objects so each
                                // later column can assign one field per layer in list order.
                                this.author.layers = new ArrayList<DisplayLayer>(layersCount1);
                                for (int i = 0; i < layersCount1; i++) {
                                    this.author.layers.add(new DisplayLayer());
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // One name per layer, in list order.
                                            for (DisplayLayer displayLayer : this.author.layers) {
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
                                            // Points use a further nested group. Its first content
                                            // is every layer's point count back to back, with no
                                            // marker in between. For example, layers with 2 and 0
                                            // points give counts 2 then 0, and each coordinate
                                            // column then holds 2 values.
                                            stream.enterGroup();
                                            for (DisplayLayer displayLayer : this.author.layers) {
                                                int pointsCount2 = PackingUtils.unpackInt(stream);
                                                // Each count is checked against the bytes available
                                                // at that moment, which shrink as earlier counts are
                                                // consumed.
                                                if (pointsCount2 < 0 || pointsCount2 > stream.available()) {
                                                    throw new IOException("Invalid points count '" + pointsCount2 + "'");
                                                }
                                                // Replaces each layer's points with default
                                                // LocationMessage objects; the three columns below
                                                // then fill them.
                                                displayLayer.points = new ArrayList<LocationMessage>(pointsCount2);
                                                for (int i = 0; i < pointsCount2; i++) {
                                                    displayLayer.points.add(new LocationMessage());
                                                }
                                            }
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ:
                                                        // Flattened column: with layer A holding a1,a2 and
                                                        // layer B holding b1, the latitudes arrive as a1,
                                                        // a2, b1. Longitudes and mapName follow the same
                                                        // order.
                                                        for (DisplayLayer displayLayer : this.author.layers) {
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
                                                        for (DisplayLayer displayLayer : this.author.layers) {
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
                                                        for (DisplayLayer displayLayer : this.author.layers) {
                                                            for (LocationMessage locationMessage : displayLayer.points) {
                                                                locationMessage.mapName = PackingUtils.unpackString(stream);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            // Closes the points group before the next layer
                                            // column, matching where writeData closes it.
                                            stream.exitGroup();
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Unlike points, visibleSegments has no group and no separate
                                // count column. Each layer's count is followed directly by its
                                // values, so [true,false] and [] arrive as 2, true, false, 0.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (DisplayLayer displayLayer : this.author.layers) {
                                                int visibleSegmentsCount = PackingUtils.unpackInt(stream);
                                                // The limit is the bytes available at that point in
                                                // the loop. A large count on an early layer
                                                // therefore leaves less room for later layers.
                                                if (visibleSegmentsCount < 0 || visibleSegmentsCount > stream.available()) {
                                                    throw new IOException("Invalid visibleSegments count '" + visibleSegmentsCount + "'");
                                                }
                                                // Each layer gets a new list sized to its count,
                                                // replacing whatever it held.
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
                                            for (DisplayLayer displayLayer : this.author.layers) {
                                                // color and styleIndex are read as ints with no
                                                // range check.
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
                                            for (DisplayLayer displayLayer : this.author.layers) {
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
                                            for (DisplayLayer displayLayer : this.author.layers) {
                                                // hasFlag and touchable are one boolean per layer,
                                                // read in list order.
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
                                            for (DisplayLayer displayLayer : this.author.layers) {
                                                displayLayer.touchable = PackingUtils.unpackBoolean(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the layers group so that the actions list is read at
                                // author-group level.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // The actions list uses the same layout as in the other messages: a nested
                    // group, a count, then seven columns.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                stream.enterGroup();
                                int actionsCount1 = PackingUtils.unpackInt(stream);
                                // Same bound as the other counts: it must be non-negative and no
                                // larger than the bytes available.
                                if (actionsCount1 < 0 || actionsCount1 > stream.available()) {
                                    throw new IOException("Invalid actions count '" + actionsCount1 + "'");
                                }
                                // Prefilled with default ActionMessage objects so each column can
                                // assign one field per action in list order.
                                this.author.actions = new ArrayList<ActionMessage>(actionsCount1);
                                for (int i = 0; i < actionsCount1; i++) {
                                    this.author.actions.add(new ActionMessage());
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // Column read: all actionType strings come first, one
                                            // per action, before any targetName.
                                            for (ActionMessage actionMessage : this.author.actions) {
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
                                            for (ActionMessage actionMessage : this.author.actions) {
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
                                            for (ActionMessage actionMessage : this.author.actions) {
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
                                            for (ActionMessage actionMessage : this.author.actions) {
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
                                            for (ActionMessage actionMessage : this.author.actions) {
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
                                            for (ActionMessage actionMessage : this.author.actions) {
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
                                            for (ActionMessage actionMessage : this.author.actions) {
                                                actionMessage.note = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the actions group, which is the last nested list inside
                                // the author.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the author group. No author field follows the actions list.
                    stream.exitGroup();
                    break;
                case RETURN:
                    return;
            }
        }

        // text sits outside the author group and is read after that group is exited.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.text = PackingUtils.unpackString(stream);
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
        // When skipFirstMarker is false, a packed int must equal 42 before anything is parsed. A
        // non-matching int is still consumed and the fields keep their current values.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.author = new MessageTopic();
            // The author is parsed by MessageTopic's own V1 reader, continuing from the current
            // stream position.
            this.author.readFieldsV1(stream, false);
            // A second 42 separates the author from text. Without it the new author is kept and
            // text stays as it was.
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.text = PackingUtils.unpackString(stream);
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // Every field gets a 16 byte first, the value readFields hands to shouldReadNext. The
        // order below must match readFields one for one.
        stream.write(16);
        stream.enterGroup();
        stream.write(16);
        PackingUtils.packString(stream, this.author.id);
        stream.write(16);
        PackingUtils.packString(stream, this.author.title);
        stream.write(16);
        PackingUtils.packString(stream, this.author.subtitle);
        stream.write(16);
        PackingUtils.packString(stream, this.author.userName);
        stream.write(16);
        // Written as Date.getTime() milliseconds, the value readFields wraps back into a Date.
        PackingUtils.packLong(stream, this.author.date.getTime());
        stream.write(16);
        PackingUtils.packInt(stream, this.author.commentCount);
        stream.write(16);
        PackingUtils.packInt(stream, this.author.unreadCount);
        stream.write(16);
        // Opens the layers group. The count comes before its first marker, because the reader
        // unpacks the count right after entering the group.
        stream.enterGroup();
        PackingUtils.packInt(stream, this.author.layers.size());
        stream.write(16);
        for (DisplayLayer displayLayer : this.author.layers) {
            PackingUtils.packString(stream, displayLayer.name);
        }
        stream.write(16);
        // Opens the points group and writes all layers' point counts together, before any
        // coordinate. This is the order the reader needs to size every points list first.
        stream.enterGroup();
        for (DisplayLayer displayLayer : this.author.layers) {
            PackingUtils.packInt(stream, displayLayer.points.size());
        }
        stream.write(16);
        // Latitudes for all layers' points in one flattened column, in layer order then point
        // order. The longitude and mapName columns repeat that order.
        for (DisplayLayer displayLayer : this.author.layers) {
            for (LocationMessage locationMessage : displayLayer.points) {
                PackingUtils.packFloat(stream, locationMessage.latitude);
            }
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.author.layers) {
            for (LocationMessage locationMessage : displayLayer.points) {
                PackingUtils.packFloat(stream, locationMessage.longitude);
            }
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.author.layers) {
            for (LocationMessage locationMessage : displayLayer.points) {
                PackingUtils.packString(stream, locationMessage.mapName);
            }
        }
        // Closes the points group before the visibleSegments column, as the reader expects.
        stream.exitGroup();
        stream.write(16);
        // For each layer, its count and then its values, interleaved. This is unlike points, whose
        // counts are grouped ahead of the values.
        for (DisplayLayer displayLayer : this.author.layers) {
            PackingUtils.packInt(stream, displayLayer.visibleSegments.size());
            for (Boolean value : displayLayer.visibleSegments) {
                PackingUtils.packBoolean(stream, value);
            }
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.author.layers) {
            PackingUtils.packInt(stream, displayLayer.color);
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.author.layers) {
            PackingUtils.packInt(stream, displayLayer.styleIndex);
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.author.layers) {
            PackingUtils.packBoolean(stream, displayLayer.hasFlag);
        }
        stream.write(16);
        for (DisplayLayer displayLayer : this.author.layers) {
            PackingUtils.packBoolean(stream, displayLayer.touchable);
        }
        // Closes the layers group so the actions group opens at author-group level.
        stream.exitGroup();
        stream.write(16);
        // The actions group follows the same layout as in the other messages: a count, then seven
        // marker-tagged columns.
        stream.enterGroup();
        PackingUtils.packInt(stream, this.author.actions.size());
        stream.write(16);
        for (ActionMessage actionMessage : this.author.actions) {
            PackingUtils.packString(stream, actionMessage.actionType);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.author.actions) {
            PackingUtils.packString(stream, actionMessage.targetName);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.author.actions) {
            PackingUtils.packInt(stream, actionMessage.actionId);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.author.actions) {
            PackingUtils.packBoolean(stream, actionMessage.confirmed);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.author.actions) {
            PackingUtils.packString(stream, actionMessage.payload);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.author.actions) {
            PackingUtils.packString(stream, actionMessage.reason);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.author.actions) {
            PackingUtils.packString(stream, actionMessage.note);
        }
        stream.exitGroup();
        // The first exitGroup closes actions and this one closes the author group, so text is
        // written outside both.
        stream.exitGroup();
        stream.write(16);
        PackingUtils.packString(stream, this.text);
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // V1 layout: int 42, the author in MessageTopic's V1 form, int 42, then text. Each 42 is
        // the separator readFieldsV1 checks.
        PackingUtils.packInt(stream, 42);
        this.author.writeDataV1(stream);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.text);
    }
}
