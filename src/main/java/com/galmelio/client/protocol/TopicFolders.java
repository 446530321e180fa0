/*
 * Converts a list of topic folders, each holding display layers (with location points and
 * per-segment flags) and actions, to and from two wire formats. In the current format, written by
 * writeData and read by readFields, data is laid out column by column: one field's counts or
 * values for every element are written together, each column is preceded by the marker byte 16,
 * and nested lists are wrapped in enterGroup/exitGroup pairs. The reader first builds every list
 * element from the count columns and then fills one field across all elements per column, so write
 * order and read order must match exactly. The older V1 format, written by writeDataV1 and read by
 * readFieldsV1, goes element by element and hands each folder to TopicFolder's own V1 methods. The
 * stream constructor uses the first byte to choose a reader.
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
 * The topic folders.
 */
public class TopicFolders extends GruntMessage {

    /**
     * Both constructors pass this name to the GruntMessage superclass, so a message read from a
     * stream and one built by hand carry the same name.
     */
    private static final String MESSAGE_NAME = "TopicFolders1";

    /**
     * Starts empty with capacity 0, so writeData on a fresh instance writes a folder count of 0
     * and no values. readFields and readFieldsV1 each replace this list with a new one rather than
     * appending to it.
     */
    public List<TopicFolder> folders = new ArrayList<TopicFolder>(0);

    /**
     * Builds an empty message to be filled by setting folders and then written with writeData or
     * writeDataV1.
     */
    public TopicFolders() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public TopicFolders(GruntInputStream stream) throws IOException {
        // The superclass gets the stream before any byte is read here, so the version byte read
        // next is the first byte this class itself consumes.
        super(MESSAGE_NAME, stream);
        // A stream with nothing left is taken as a V1 message with no fields, so folders stays as
        // the empty list from its initializer.
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // A single raw byte is read here, not a packed int, because this is the format
            // selector.
            int version = stream.read();
            switch (version) {
                case 42:
                    // The && operands run left to right, so reading stops at the first nonzero
                    // byte. Only when all three are zero does the V1 reader run.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // The leading 42 has already been consumed as a raw byte together with the
                        // three zero bytes, so true tells readFieldsV1 not to look for its opening
                        // marker again.
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    // The version byte 43 has already been consumed, so readFields starts directly
                    // at the first marker of the column layout.
                    this.readFields(stream);
                    break;
                default:
                    // Any unknown first byte, for example 7, stops construction with an unchecked
                    // exception rather than an IOException, so callers that catch only IOException
                    // will not catch it.
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Each field waits for shouldReadNext. RETURN at any point leaves every remaining field
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        // Each column is guarded by an available() check, so a stream that ends early, such as one
        // from a writer that emits fewer columns, stops reading without error and leaves the
        // remaining fields at their defaults.
        if (stream.available() != 0) {
            // The switch only handles READ and RETURN. Any other result from shouldReadNext
            // matches neither case, so this column's body is skipped and control moves on to the
            // next available() check.
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    stream.enterGroup();
                    // The folder count is read before any folder content because every later
                    // column loops over the folders created here. For example, a count of 2 makes
                    // each later per-folder column hold exactly 2 values.
                    int foldersCount = PackingUtils.unpackInt(stream);
                    // The count is checked against the bytes left in the stream, so a corrupt or
                    // negative count cannot trigger a huge allocation. For example, a count of
                    // 1000 with 20 bytes remaining throws here before any list is created.
                    if (foldersCount < 0 || foldersCount > stream.available()) {
                        throw new IOException("Invalid folders count '" + foldersCount + "'");
                    }
                    // Folders are created empty with their no-argument constructor. The columns
                    // below then fill them one field at a time, so a folder whose column is never
                    // read keeps that field's default.
                    this.folders = new ArrayList<TopicFolder>(foldersCount);
                    for (int i = 0; i < foldersCount; i++) {
                        this.folders.add(new TopicFolder());
                    }
                    // This column holds one id string per folder, in list order. The writer emits
                    // the ids in the same order straight after the folder count.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // The loop order fixes how values map to folders: the first string
                                // read goes to folder 0, the second to folder 1, and so on.
                                for (TopicFolder topicFolder : this.folders) {
                                    topicFolder.id = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (TopicFolder topicFolder : this.folders) {
                                    topicFolder.name = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // This column opens a nested group for the display layers. It holds the
                    // per-folder item counts, followed by every per-layer column up to touchable,
                    // and it is closed by the exitGroup after touchable.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // The enterGroup here matches the enterGroup the writer emits
                                // before the item counts. The group spans all item columns and
                                // ends at the exitGroup after the touchable column.
                                stream.enterGroup();
                                for (TopicFolder topicFolder : this.folders) {
                                    // Each folder's item count is read and checked against the
                                    // remaining bytes in the same way as the folder count. All
                                    // item counts come before any layer name.
                                    int itemsCount1 = PackingUtils.unpackInt(stream);
                                    if (itemsCount1 < 0 || itemsCount1 > stream.available()) {
                                        throw new IOException("Invalid items count '" + itemsCount1 + "'");
                                    }
                                    topicFolder.items = new ArrayList<DisplayLayer>(itemsCount1);
                                    for (int i = 0; i < itemsCount1; i++) {
                                        topicFolder.items.add(new DisplayLayer());
                                    }
                                }
                                // Layer names are read flattened across folders. For example, with
                                // item counts [1, 3], four strings are read: folder 0's layer,
                                // then folder 1's three layers in order.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (TopicFolder topicFolder : this.folders) {
                                                for (DisplayLayer displayLayer : topicFolder.items) {
                                                    displayLayer.name = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // This column opens a second nested group for the points of every
                                // layer. It holds the point counts, then the latitude, longitude
                                // and mapName columns, and ends at the exitGroup after mapName.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // This must pair with the writer's enterGroup before
                                            // the point counts, or the group framing and the data
                                            // fall out of step.
                                            stream.enterGroup();
                                            for (TopicFolder topicFolder : this.folders) {
                                                for (DisplayLayer displayLayer : topicFolder.items) {
                                                    // One point count is read per layer, walking folders
                                                    // and then layers in the same order as the writer.
                                                    // Each count is bounded by the remaining bytes
                                                    // before points are allocated.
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
                                            // Latitudes are read as one flattened column across
                                            // all points of all layers of all folders. For
                                            // example, point counts [2] and [1, 0] give three
                                            // floats.
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ:
                                                        for (TopicFolder topicFolder : this.folders) {
                                                            for (DisplayLayer displayLayer : topicFolder.items) {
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
                                            // Longitudes follow the latitudes in the same
                                            // traversal order, so the nth longitude belongs to the
                                            // same point as the nth latitude.
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ:
                                                        for (TopicFolder topicFolder : this.folders) {
                                                            for (DisplayLayer displayLayer : topicFolder.items) {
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
                                            // Map names are the last column inside the points
                                            // group. Anything added to LocationMessage must be
                                            // read after this, in both the reader and the writer,
                                            // before the group is closed.
                                            if (stream.available() != 0) {
                                                switch (this.shouldReadNext(16, stream)) {
                                                    case READ:
                                                        for (TopicFolder topicFolder : this.folders) {
                                                            for (DisplayLayer displayLayer : topicFolder.items) {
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
                                            // This closes the points group opened above. Only the
                                            // READ path that read the point counts reaches it.
                                            stream.exitGroup();
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Unlike the other lists, visibleSegments is not split into a
                                // count column and a value column. Each layer's count is followed
                                // straight away by its booleans, matching the interleaved order in
                                // writeData.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (TopicFolder topicFolder : this.folders) {
                                                for (DisplayLayer displayLayer : topicFolder.items) {
                                                    // The count is checked against the remaining bytes
                                                    // before any booleans for this layer are read. For
                                                    // example, a layer with count 3 consumes three
                                                    // booleans before the next layer's count is read.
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
                                // The color, styleIndex, hasFlag and touchable columns each hold
                                // one value per layer, in the same flattened folder-then-layer
                                // order used for layer names.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (TopicFolder topicFolder : this.folders) {
                                                for (DisplayLayer displayLayer : topicFolder.items) {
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
                                            for (TopicFolder topicFolder : this.folders) {
                                                for (DisplayLayer displayLayer : topicFolder.items) {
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
                                            for (TopicFolder topicFolder : this.folders) {
                                                for (DisplayLayer displayLayer : topicFolder.items) {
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
                                            for (TopicFolder topicFolder : this.folders) {
                                                for (DisplayLayer displayLayer : topicFolder.items) {
                                                    displayLayer.touchable = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // This closes the item group opened after the item counts. Every
                                // per-layer column must come before it.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // One unread count per folder. It sits after the item group and before the
                    // actions group, in the same position as in writeData.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (TopicFolder topicFolder : this.folders) {
                                    topicFolder.unreadCount = PackingUtils.unpackInt(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // The actions group mirrors the items group. First come all per-folder action
                    // counts, then one flattened column per ActionMessage field, in the order
                    // actionType, targetName, actionId, confirmed, payload, reason, note.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // This pairs with the writer's enterGroup before the action
                                // counts. It is closed by the exitGroup after the note column.
                                stream.enterGroup();
                                for (TopicFolder topicFolder : this.folders) {
                                    int actionsCount1 = PackingUtils.unpackInt(stream);
                                    // Each action count is bounded by the remaining bytes, so a
                                    // bad count throws an IOException before the actions list for
                                    // that folder is allocated.
                                    if (actionsCount1 < 0 || actionsCount1 > stream.available()) {
                                        throw new IOException("Invalid actions count '" + actionsCount1 + "'");
                                    }
                                    topicFolder.actions = new ArrayList<ActionMessage>(actionsCount1);
                                    for (int i = 0; i < actionsCount1; i++) {
                                        topicFolder.actions.add(new ActionMessage());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (TopicFolder topicFolder : this.folders) {
                                                for (ActionMessage actionMessage : topicFolder.actions) {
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
                                            for (TopicFolder topicFolder : this.folders) {
                                                for (ActionMessage actionMessage : topicFolder.actions) {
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
                                            for (TopicFolder topicFolder : this.folders) {
                                                for (ActionMessage actionMessage : topicFolder.actions) {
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
                                            for (TopicFolder topicFolder : this.folders) {
                                                for (ActionMessage actionMessage : topicFolder.actions) {
                                                    actionMessage.confirmed = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Payload, reason and note are read in this order because
                                // writeData emits them in this order. Swapping any two on one side
                                // only would put each value into the wrong field without raising
                                // an error.
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (TopicFolder topicFolder : this.folders) {
                                                for (ActionMessage actionMessage : topicFolder.actions) {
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
                                            for (TopicFolder topicFolder : this.folders) {
                                                for (ActionMessage actionMessage : topicFolder.actions) {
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
                                            for (TopicFolder topicFolder : this.folders) {
                                                for (ActionMessage actionMessage : topicFolder.actions) {
                                                    actionMessage.note = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // This closes the actions group. Only the path that read the
                                // action counts reaches it.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // replyText is the last per-folder column and sits inside the outer group, so
                    // any new top-level column belongs after it and before the final exitGroup.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (TopicFolder topicFolder : this.folders) {
                                    topicFolder.replyText = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // This closes the outer group entered just before the folder count. It is
                    // reached only when the folder count column was read.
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
        // When skipFirstMarker is false, an int must be available and equal 42 before anything is
        // read, and that int is consumed even if it does not match. If it does not match, folders
        // keeps its current value.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            // The V1 folder count gets the same bound as in the current format: negative counts,
            // or counts above the remaining byte count, throw before any folder is created.
            int foldersCount = PackingUtils.unpackInt(stream);
            if (foldersCount < 0 || foldersCount > stream.available()) {
                throw new IOException("Invalid folders count '" + foldersCount + "'");
            }
            this.folders = new ArrayList<TopicFolder>(foldersCount);
            for (int i = 0; i < foldersCount; i++) {
                TopicFolder topicFolder = new TopicFolder();
                // In V1 each folder reads its own fields one after another, unlike the column
                // layout. false is passed so the folder's reader is not told to skip a marker of
                // its own.
                topicFolder.readFieldsV1(stream, false);
                this.folders.add(topicFolder);
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // The write order below is exactly what readFields expects. Each marker byte 16 comes
        // right before the column it introduces, and every enterGroup has a matching exitGroup at
        // the same nesting level.
        stream.write(16);
        stream.enterGroup();
        // The folder count is written first so the reader can create every folder before any
        // column of values arrives.
        PackingUtils.packInt(stream, this.folders.size());
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            PackingUtils.packString(stream, topicFolder.id);
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            PackingUtils.packString(stream, topicFolder.name);
        }
        stream.write(16);
        // This opens the item group. It encloses the item counts, layer names, the nested points
        // group, visibleSegments, color, styleIndex, hasFlag and touchable, and is closed by the
        // exitGroup after touchable.
        stream.enterGroup();
        for (TopicFolder topicFolder : this.folders) {
            PackingUtils.packInt(stream, topicFolder.items.size());
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (DisplayLayer displayLayer : topicFolder.items) {
                PackingUtils.packString(stream, displayLayer.name);
            }
        }
        stream.write(16);
        // This opens the points group. The point counts and the latitude, longitude and mapName
        // columns sit inside it, and it closes at the exitGroup that follows the mapName column.
        stream.enterGroup();
        for (TopicFolder topicFolder : this.folders) {
            for (DisplayLayer displayLayer : topicFolder.items) {
                PackingUtils.packInt(stream, displayLayer.points.size());
            }
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (DisplayLayer displayLayer : topicFolder.items) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packFloat(stream, locationMessage.latitude);
                }
            }
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (DisplayLayer displayLayer : topicFolder.items) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packFloat(stream, locationMessage.longitude);
                }
            }
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (DisplayLayer displayLayer : topicFolder.items) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packString(stream, locationMessage.mapName);
                }
            }
        }
        // This closes the points group, so visibleSegments and the remaining per-layer columns are
        // written at the item group's level, matching where readFields reads them.
        stream.exitGroup();
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (DisplayLayer displayLayer : topicFolder.items) {
                // Here the count and the booleans are written together per layer, not as separate
                // columns, because readFields reads each visibleSegments count right before that
                // layer's values.
                PackingUtils.packInt(stream, displayLayer.visibleSegments.size());
                for (Boolean value : displayLayer.visibleSegments) {
                    PackingUtils.packBoolean(stream, value);
                }
            }
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (DisplayLayer displayLayer : topicFolder.items) {
                PackingUtils.packInt(stream, displayLayer.color);
            }
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (DisplayLayer displayLayer : topicFolder.items) {
                PackingUtils.packInt(stream, displayLayer.styleIndex);
            }
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (DisplayLayer displayLayer : topicFolder.items) {
                PackingUtils.packBoolean(stream, displayLayer.hasFlag);
            }
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (DisplayLayer displayLayer : topicFolder.items) {
                PackingUtils.packBoolean(stream, displayLayer.touchable);
            }
        }
        // This closes the item group, so unreadCount is written back at the outer group's level.
        stream.exitGroup();
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            PackingUtils.packInt(stream, topicFolder.unreadCount);
        }
        stream.write(16);
        // This opens the actions group, which holds the action counts and the seven ActionMessage
        // columns and closes at the exitGroup after the note column.
        stream.enterGroup();
        for (TopicFolder topicFolder : this.folders) {
            PackingUtils.packInt(stream, topicFolder.actions.size());
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (ActionMessage actionMessage : topicFolder.actions) {
                PackingUtils.packString(stream, actionMessage.actionType);
            }
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (ActionMessage actionMessage : topicFolder.actions) {
                PackingUtils.packString(stream, actionMessage.targetName);
            }
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (ActionMessage actionMessage : topicFolder.actions) {
                PackingUtils.packInt(stream, actionMessage.actionId);
            }
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (ActionMessage actionMessage : topicFolder.actions) {
                PackingUtils.packBoolean(stream, actionMessage.confirmed);
            }
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (ActionMessage actionMessage : topicFolder.actions) {
                PackingUtils.packString(stream, actionMessage.payload);
            }
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (ActionMessage actionMessage : topicFolder.actions) {
                PackingUtils.packString(stream, actionMessage.reason);
            }
        }
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            for (ActionMessage actionMessage : topicFolder.actions) {
                PackingUtils.packString(stream, actionMessage.note);
            }
        }
        // This closes the actions group before replyText, matching the exitGroup readFields
        // reaches at the end of the actions column.
        stream.exitGroup();
        stream.write(16);
        for (TopicFolder topicFolder : this.folders) {
            PackingUtils.packString(stream, topicFolder.replyText);
        }
        // This closes the outer group opened at the start, after the last column, replyText.
        stream.exitGroup();
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // The V1 body opens with the marker 42. readFieldsV1 checks for it when skipFirstMarker is
        // false, and the stream constructor checks for it as the byte 42 followed by three zero
        // bytes.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.folders.size());
        for (TopicFolder element : this.folders) {
            // Each folder writes its complete V1 form before the next folder starts. readFieldsV1
            // relies on this row order when it calls TopicFolder.readFieldsV1 once per counted
            // folder.
            element.writeDataV1(stream);
        }
    }
}
