/*
 * Carries a page of topics, each holding text fields, a date, comment and unread counts, and lists
 * of display layers and actions. The stream constructor takes the version byte and fills topics
 * either through readFields, which reads the list as one group of columns with nested groups for
 * layers, points and actions, or through readFieldsV1, which reads each topic whole. writeData and
 * writeDataV1 emit the same two layouts, so a change to any field list must be made in the reader,
 * the writer and the element classes together. Every list count that is read is checked against
 * available() before a list is built.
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
 * A page of topics.
 */
public class GetTopicsResponse extends GruntMessage {

    private static final String MESSAGE_NAME = "GetTopicsResponse1";

    /**
     * Starts empty. A reader that returns before the topics group leaves it as it is, and both
     * writers send its size first.
     */
    public List<MessageTopic> topics = new ArrayList<MessageTopic>(0);

    public GetTopicsResponse() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public GetTopicsResponse(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
                    // If any of the three bytes is nonzero, the constructor ends with an empty
                    // topic list and no version set. When all are zero, the header stands in for
                    // the first V1 marker, hence true.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    // The 43 path reads through readFields without calling setVersion here.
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
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // The whole topic list is one group. A RETURN, or a stream that runs out at
                    // any later check, leaves the topics built so far with the remaining columns
                    // at their default values.
                    stream.enterGroup();
                    int topicsCount = PackingUtils.unpackInt(stream);
                    // The count is checked after it is read and before any allocation, so a bad
                    // count throws IOException and the previous topics list stays in place. With
                    // 40 bytes reported available, a count of 500 throws while 40 passes, and a
                    // negative count is rejected before it can reach the ArrayList constructor.
                    if (topicsCount < 0 || topicsCount > stream.available()) {
                        throw new IOException("Invalid topics count '" + topicsCount + "'");
                    }
                    this.topics = new ArrayList<MessageTopic>(topicsCount);
                    // Empty topics are created first so that each column below can assign one
                    // field to every topic in list order.
                    for (int i = 0; i < topicsCount; i++) {
                        this.topics.add(new MessageTopic());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // Ids, titles, subtitles and user names are string columns, one
                                // value per topic in list order, read in the same sequence
                                // writeData emits them.
                                for (MessageTopic messageTopic : this.topics) {
                                    messageTopic.id = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (MessageTopic messageTopic : this.topics) {
                                    messageTopic.title = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (MessageTopic messageTopic : this.topics) {
                                    messageTopic.subtitle = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (MessageTopic messageTopic : this.topics) {
                                    messageTopic.userName = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (MessageTopic messageTopic : this.topics) {
                                    // Dates travel as a long passed to Date(long), milliseconds
                                    // since the epoch, matching the getTime() values that
                                    // writeData packs.
                                    messageTopic.date = new Date(PackingUtils.unpackLong(stream));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (MessageTopic messageTopic : this.topics) {
                                    // Comment counts and then unread counts are int columns, one
                                    // value per topic.
                                    messageTopic.commentCount = PackingUtils.unpackInt(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (MessageTopic messageTopic : this.topics) {
                                    messageTopic.unreadCount = PackingUtils.unpackInt(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // The layers of all topics form one nested group. First comes one
                                // layer count per topic, then each layer column runs across every
                                // layer of every topic, topic by topic. Topics with 2 and 0 layers
                                // give the counts 2 and 0, followed by exactly two names.
                                stream.enterGroup();
                                for (MessageTopic messageTopic : this.topics) {
                                    int layersCount1 = PackingUtils.unpackInt(stream);
                                    // Each per-topic count is checked against what is still
                                    // available at that point. A throw partway through leaves
                                    // earlier topics with their new empty layer lists and later
                                    // topics untouched.
                                    if (layersCount1 < 0 || layersCount1 > stream.available()) {
                                        throw new IOException("Invalid layers count '" + layersCount1 + "'");
                                    }
                                    messageTopic.layers = new ArrayList<DisplayLayer>(layersCount1);
                                    for (int i = 0; i < layersCount1; i++) {
                                        messageTopic.layers.add(new DisplayLayer());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (MessageTopic messageTopic : this.topics) {
                                                for (DisplayLayer displayLayer : messageTopic.layers) {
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
                                            // Points are a group nested inside the layers group:
                                            // one count per layer of every topic, then the
                                            // latitude, longitude and map-name columns across all
                                            // those points.
                                            stream.enterGroup();
                                            for (MessageTopic messageTopic : this.topics) {
                                                for (DisplayLayer displayLayer : messageTopic.layers) {
                                                    int pointsCount2 = PackingUtils.unpackInt(stream);
                                                    // The same bound applies per layer, checked before
                                                    // that layer's points list is replaced.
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
                                                        for (MessageTopic messageTopic : this.topics) {
                                                            for (DisplayLayer displayLayer : messageTopic.layers) {
                                                                // Latitudes run through every point of every layer
                                                                // of every topic. One topic whose layers have 1 and
                                                                // 2 points reads three floats: layer 0's point, then
                                                                // layer 1's two points.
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
                                                        for (MessageTopic messageTopic : this.topics) {
                                                            for (DisplayLayer displayLayer : messageTopic.layers) {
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
                                                        for (MessageTopic messageTopic : this.topics) {
                                                            for (DisplayLayer displayLayer : messageTopic.layers) {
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
                                            // Closes the points group before the remaining layer
                                            // columns, as writeData does after the map names.
                                            stream.exitGroup();
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (MessageTopic messageTopic : this.topics) {
                                                for (DisplayLayer displayLayer : messageTopic.layers) {
                                                    // Segment flags are inline per layer, a count
                                                    // followed directly by its booleans, with no nested
                                                    // group. Layers holding [true] and [] read as int 1,
                                                    // true, int 0.
                                                    int visibleSegmentsCount = PackingUtils.unpackInt(stream);
                                                    // The segment count is bounded by the bytes still
                                                    // available before its list is built, so a count of
                                                    // 10 with 4 bytes left throws IOException.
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
                                            for (MessageTopic messageTopic : this.topics) {
                                                for (DisplayLayer displayLayer : messageTopic.layers) {
                                                    // Color, style index, hasFlag and touchable are flat
                                                    // columns, one value per layer across all topics in
                                                    // list order.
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
                                            for (MessageTopic messageTopic : this.topics) {
                                                for (DisplayLayer displayLayer : messageTopic.layers) {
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
                                            for (MessageTopic messageTopic : this.topics) {
                                                for (DisplayLayer displayLayer : messageTopic.layers) {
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
                                            for (MessageTopic messageTopic : this.topics) {
                                                for (DisplayLayer displayLayer : messageTopic.layers) {
                                                    displayLayer.touchable = PackingUtils.unpackBoolean(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the layers group before the actions column, matching the
                                // exitGroup in writeData that follows touchable.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // Actions of all topics form their own nested group: one action
                                // count per topic, then seven columns, each spanning every action
                                // of every topic.
                                stream.enterGroup();
                                for (MessageTopic messageTopic : this.topics) {
                                    int actionsCount1 = PackingUtils.unpackInt(stream);
                                    // Each topic's action count is validated before that topic's
                                    // actions list is replaced, so a throw here leaves earlier
                                    // topics with their new empty action lists.
                                    if (actionsCount1 < 0 || actionsCount1 > stream.available()) {
                                        throw new IOException("Invalid actions count '" + actionsCount1 + "'");
                                    }
                                    messageTopic.actions = new ArrayList<ActionMessage>(actionsCount1);
                                    for (int i = 0; i < actionsCount1; i++) {
                                        messageTopic.actions.add(new ActionMessage());
                                    }
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            for (MessageTopic messageTopic : this.topics) {
                                                for (ActionMessage actionMessage : messageTopic.actions) {
                                                    // Action types and then target names are string
                                                    // columns over all actions in topic order.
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
                                            for (MessageTopic messageTopic : this.topics) {
                                                for (ActionMessage actionMessage : messageTopic.actions) {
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
                                            for (MessageTopic messageTopic : this.topics) {
                                                for (ActionMessage actionMessage : messageTopic.actions) {
                                                    // The id column is ints and the confirmed column is
                                                    // booleans, followed by the payload, reason and note
                                                    // string columns, all in the same action order.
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
                                            for (MessageTopic messageTopic : this.topics) {
                                                for (ActionMessage actionMessage : messageTopic.actions) {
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
                                            for (MessageTopic messageTopic : this.topics) {
                                                for (ActionMessage actionMessage : messageTopic.actions) {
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
                                            for (MessageTopic messageTopic : this.topics) {
                                                for (ActionMessage actionMessage : messageTopic.actions) {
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
                                            for (MessageTopic messageTopic : this.topics) {
                                                for (ActionMessage actionMessage : messageTopic.actions) {
                                                    actionMessage.note = PackingUtils.unpackString(stream);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the actions group, the last nested group inside the topic
                                // list.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the topics group opened before the topic count, paired with the final
                    // exitGroup in writeData.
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
        // With skipFirstMarker true, as the constructor passes, the count is read straight away;
        // otherwise an int 42 must come first or nothing is read. This method reads no marker
        // between topics; each topic is read whole by MessageTopic.readFieldsV1 with false.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            int topicsCount = PackingUtils.unpackInt(stream);
            // The list is replaced only after this check passes, so a rejected count keeps the old
            // topics.
            if (topicsCount < 0 || topicsCount > stream.available()) {
                throw new IOException("Invalid topics count '" + topicsCount + "'");
            }
            this.topics = new ArrayList<MessageTopic>(topicsCount);
            for (int i = 0; i < topicsCount; i++) {
                MessageTopic messageTopic = new MessageTopic();
                messageTopic.readFieldsV1(stream, false);
                this.topics.add(messageTopic);
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // Writes the exact sequence readFields expects: a 16 before every column, with enterGroup
        // and exitGroup around topics, layers, points and actions in the same nesting. Any new
        // column must be added at the same position in both.
        stream.write(16);
        stream.enterGroup();
        PackingUtils.packInt(stream, this.topics.size());
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            PackingUtils.packString(stream, messageTopic.id);
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            PackingUtils.packString(stream, messageTopic.title);
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            PackingUtils.packString(stream, messageTopic.subtitle);
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            PackingUtils.packString(stream, messageTopic.userName);
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            // Each date is written as its getTime() value and read back through Date(long).
            PackingUtils.packLong(stream, messageTopic.date.getTime());
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            PackingUtils.packInt(stream, messageTopic.commentCount);
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            PackingUtils.packInt(stream, messageTopic.unreadCount);
        }
        stream.write(16);
        // Opens the layers group: one layer count per topic, then the layer columns.
        stream.enterGroup();
        for (MessageTopic messageTopic : this.topics) {
            PackingUtils.packInt(stream, messageTopic.layers.size());
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (DisplayLayer displayLayer : messageTopic.layers) {
                PackingUtils.packString(stream, displayLayer.name);
            }
        }
        stream.write(16);
        // Opens the points group inside the layers group: one points count per layer, then
        // latitude, longitude and map-name columns.
        stream.enterGroup();
        for (MessageTopic messageTopic : this.topics) {
            for (DisplayLayer displayLayer : messageTopic.layers) {
                PackingUtils.packInt(stream, displayLayer.points.size());
            }
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (DisplayLayer displayLayer : messageTopic.layers) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packFloat(stream, locationMessage.latitude);
                }
            }
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (DisplayLayer displayLayer : messageTopic.layers) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packFloat(stream, locationMessage.longitude);
                }
            }
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (DisplayLayer displayLayer : messageTopic.layers) {
                for (LocationMessage locationMessage : displayLayer.points) {
                    PackingUtils.packString(stream, locationMessage.mapName);
                }
            }
        }
        // The points group ends here, before the segment column, matching the read order.
        stream.exitGroup();
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (DisplayLayer displayLayer : messageTopic.layers) {
                // Each layer's segment count is written inline, followed directly by its booleans,
                // with no group around them.
                PackingUtils.packInt(stream, displayLayer.visibleSegments.size());
                for (Boolean value : displayLayer.visibleSegments) {
                    PackingUtils.packBoolean(stream, value);
                }
            }
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (DisplayLayer displayLayer : messageTopic.layers) {
                PackingUtils.packInt(stream, displayLayer.color);
            }
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (DisplayLayer displayLayer : messageTopic.layers) {
                PackingUtils.packInt(stream, displayLayer.styleIndex);
            }
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (DisplayLayer displayLayer : messageTopic.layers) {
                PackingUtils.packBoolean(stream, displayLayer.hasFlag);
            }
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (DisplayLayer displayLayer : messageTopic.layers) {
                PackingUtils.packBoolean(stream, displayLayer.touchable);
            }
        }
        // Closes the layers group before the 16 that precedes the actions group.
        stream.exitGroup();
        stream.write(16);
        // Opens the actions group: one action count per topic, then seven action columns.
        stream.enterGroup();
        for (MessageTopic messageTopic : this.topics) {
            PackingUtils.packInt(stream, messageTopic.actions.size());
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (ActionMessage actionMessage : messageTopic.actions) {
                PackingUtils.packString(stream, actionMessage.actionType);
            }
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (ActionMessage actionMessage : messageTopic.actions) {
                PackingUtils.packString(stream, actionMessage.targetName);
            }
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (ActionMessage actionMessage : messageTopic.actions) {
                PackingUtils.packInt(stream, actionMessage.actionId);
            }
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (ActionMessage actionMessage : messageTopic.actions) {
                PackingUtils.packBoolean(stream, actionMessage.confirmed);
            }
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (ActionMessage actionMessage : messageTopic.actions) {
                PackingUtils.packString(stream, actionMessage.payload);
            }
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (ActionMessage actionMessage : messageTopic.actions) {
                PackingUtils.packString(stream, actionMessage.reason);
            }
        }
        stream.write(16);
        for (MessageTopic messageTopic : this.topics) {
            for (ActionMessage actionMessage : messageTopic.actions) {
                PackingUtils.packString(stream, actionMessage.note);
            }
        }
        // The first exitGroup closes the actions group and the second closes the topics group
        // opened before the topic count.
        stream.exitGroup();
        stream.exitGroup();
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // Writes one int 42 and the topic count, then each topic's own V1 data in list order.
        // readFieldsV1 reads the count after skipping or checking that marker.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.topics.size());
        for (MessageTopic element : this.topics) {
            element.writeDataV1(stream);
        }
    }
}
