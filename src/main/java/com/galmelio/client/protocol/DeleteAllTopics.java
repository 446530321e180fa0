/*
 * Converts one MessageComment, including its list of ActionMessage entries, to and from two wire
 * layouts. The stream constructor picks the layout from the first byte it reads. readFieldsV1
 * hands the V1 layout on to the comment's own V1 reader. readFields walks the marker-byte layout
 * field by field. writeData and writeDataV1 produce those two layouts, and each must keep the same
 * field order as its reader, because only position identifies a field. The comment field is the
 * one piece of state: the readers replace it and the writers read it.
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
 * Carries one comment for the comments view.
 */
public class DeleteAllTopics extends GruntMessage {

    private static final String MESSAGE_NAME = "DeleteAllTopics1";

    /**
     * Whenever a reader reaches the comment, it replaces this with a fresh MessageComment. Members
     * the stream lacks then keep MessageComment's defaults rather than any values set on the
     * earlier object.
     */
    public MessageComment comment = new MessageComment();

    public DeleteAllTopics() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public DeleteAllTopics(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        // An empty body leaves the comment at its fresh default and marks the message V1 without
        // reading anything.
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
                    // These four bytes stand in for the first marker check, so readFieldsV1 is
                    // called with skipFirstMarker true. If any of the three bytes is non-zero, no
                    // version is set, no field is read and the constructor returns normally.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    // The 43 byte has already been consumed here, so readFields starts at the
                    // first 16 marker.
                    this.readFields(stream);
                    break;
                default:
                    // RuntimeException is unchecked, so a caller that catches only IOException
                    // does not catch this.
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Each field waits for shouldReadNext. RETURN at any point leaves every remaining field
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        // The whole comment is a single group behind one marker. If the stream is already empty,
        // the existing comment object is kept unchanged.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // This enterGroup pairs with the exitGroup at the end. writeData brackets the
                    // same span with enterGroup and exitGroup right after its own 16 marker.
                    stream.enterGroup();
                    this.comment = new MessageComment();
                    // Every member below is guarded by available(), so a stream that ends early
                    // leaves later members at MessageComment defaults. A RETURN leaves the whole
                    // method, not just this group, so neither exitGroup call is reached.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.comment.id = PackingUtils.unpackString(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.comment.name = PackingUtils.unpackString(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.comment.userName = PackingUtils.unpackString(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.comment.subject = PackingUtils.unpackString(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // The wire carries the date as a long, the value writeData takes
                                // from getTime(): milliseconds since the epoch.
                                this.comment.date = new Date(PackingUtils.unpackLong(stream));
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.comment.unread = PackingUtils.unpackBoolean(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // actions is a nested group. It holds a count, then one column per
                    // ActionMessage field, in exactly the order writeData emits them.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                stream.enterGroup();
                                int actionsCount1 = PackingUtils.unpackInt(stream);
                                // The count is bounded by the bytes still available, and a
                                // negative count is rejected. For example, a count of 1000 with 40
                                // bytes left throws IOException before any list is allocated.
                                if (actionsCount1 < 0 || actionsCount1 > stream.available()) {
                                    throw new IOException("Invalid actions count '" + actionsCount1 + "'");
                                }
                                // All elements are created first, so each column below fills one
                                // field across every element. A column that never arrives leaves
                                // that field at ActionMessage defaults.
                                this.comment.actions = new ArrayList<ActionMessage>(actionsCount1);
                                for (int i = 0; i < actionsCount1; i++) {
                                    this.comment.actions.add(new ActionMessage());
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // Each column holds one value per element, in list
                                            // order. With two actions, the stream holds actionType
                                            // of the first and then of the second, then the next
                                            // marker, then both targetName values.
                                            for (ActionMessage actionMessage : this.comment.actions) {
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
                                            for (ActionMessage actionMessage : this.comment.actions) {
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
                                            for (ActionMessage actionMessage : this.comment.actions) {
                                                // actionId is read as an int per element. The two
                                                // boolean and string columns around it use the
                                                // matching unpack call for their type.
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
                                            for (ActionMessage actionMessage : this.comment.actions) {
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
                                            for (ActionMessage actionMessage : this.comment.actions) {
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
                                            for (ActionMessage actionMessage : this.comment.actions) {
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
                                            for (ActionMessage actionMessage : this.comment.actions) {
                                                actionMessage.note = PackingUtils.unpackString(stream);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // This closes the actions group opened above. It is reached only
                                // if no RETURN happened inside the group.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // replyText comes after the actions group has closed, so it
                                // belongs to the outer comment group, matching where writeData
                                // places it.
                                this.comment.replyText = PackingUtils.unpackString(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // This closes the comment group opened after the first marker.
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
        // After this message's own marker, V1 decoding is left entirely to
        // MessageComment.readFieldsV1. It passes false, which in the readers shown means the
        // nested reader checks its own leading marker. When skipFirstMarker is false, an empty
        // stream or a marker other than 42 leaves the comment untouched, and the marker int is
        // consumed either way.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.comment = new MessageComment();
            this.comment.readFieldsV1(stream, false);
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // The layout is a marker, then the comment group, with a 16 before each member. The order
        // must match readFields exactly, since nothing but position identifies a field.
        stream.write(16);
        stream.enterGroup();
        stream.write(16);
        PackingUtils.packString(stream, this.comment.id);
        stream.write(16);
        PackingUtils.packString(stream, this.comment.name);
        stream.write(16);
        PackingUtils.packString(stream, this.comment.userName);
        stream.write(16);
        PackingUtils.packString(stream, this.comment.subject);
        stream.write(16);
        // date must be non-null here, because getTime() is called on it. The millisecond value it
        // returns is what readFields turns back into a Date.
        PackingUtils.packLong(stream, this.comment.date.getTime());
        stream.write(16);
        PackingUtils.packBoolean(stream, this.comment.unread);
        stream.write(16);
        // The actions group starts with its count and no marker of its own, matching the unpackInt
        // that follows enterGroup in readFields.
        stream.enterGroup();
        PackingUtils.packInt(stream, this.comment.actions.size());
        stream.write(16);
        // Writing is column by column: all actionType values, then after the next marker all
        // targetName values, and so on. One row per action would not match the reader.
        for (ActionMessage actionMessage : this.comment.actions) {
            PackingUtils.packString(stream, actionMessage.actionType);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.comment.actions) {
            PackingUtils.packString(stream, actionMessage.targetName);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.comment.actions) {
            PackingUtils.packInt(stream, actionMessage.actionId);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.comment.actions) {
            PackingUtils.packBoolean(stream, actionMessage.confirmed);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.comment.actions) {
            PackingUtils.packString(stream, actionMessage.payload);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.comment.actions) {
            PackingUtils.packString(stream, actionMessage.reason);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.comment.actions) {
            PackingUtils.packString(stream, actionMessage.note);
        }
        // The actions group is closed before replyText, so replyText lands in the comment group
        // where readFields expects it.
        stream.exitGroup();
        stream.write(16);
        PackingUtils.packString(stream, this.comment.replyText);
        stream.exitGroup();
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // The V1 layout is one int 42 marker, then the comment's own V1 encoding. The stream
        // constructor checks for this marker as the byte 42 followed by three zero bytes.
        PackingUtils.packInt(stream, 42);
        this.comment.writeDataV1(stream);
    }
}
