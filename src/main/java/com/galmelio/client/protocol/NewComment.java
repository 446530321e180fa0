/*
 * Encodes and decodes a message carrying one MessageComment (the author field) and a topicId
 * string, in two wire layouts. The stream constructor reads one leading byte and uses it to choose
 * between readFieldsV1, where fields are separated by packed int 42 and the author is parsed by
 * MessageComment's own V1 reader, and readFields, where each field follows a 16 marker byte and
 * the author sits inside its own group. writeDataV1 and writeData emit those same layouts. In the
 * grouped layout the action list is stored column by column: one count, then every action's first
 * field, then every action's second field, and so on. A reader and its writer must visit fields in
 * exactly the same order, so a field added on one side has to be added at the same point on the
 * other.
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
 * A new comment in topic topicId.
 */
public class NewComment extends GruntMessage {

    /**
     * Passed to both superclass constructors, so a message built empty and one built from a stream
     * carry the same name.
     */
    private static final String MESSAGE_NAME = "NewComment1";

    /**
     * Both readers replace this with a fresh MessageComment before parsing author fields, so any
     * field the stream omits keeps MessageComment's own default rather than a value left over from
     * before.
     */
    public MessageComment author = new MessageComment();
    /**
     * Stays empty unless a reader gets as far as the last field.
     */
    public String topicId = "";

    /**
     * Builds an empty message for sending; author and topicId are set by the caller before a
     * writer runs.
     */
    public NewComment() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public NewComment(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        // Nothing left after the superclass constructor means V1 with every field at its default,
        // and no byte is read.
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // This single byte selects the layout for everything after it.
            int version = stream.read();
            switch (version) {
                case 42:
                    // The three bytes after 42 must all be zero, and && stops at the first nonzero
                    // one. For example, 42,0,5 consumes three bytes, sets no version and reads no
                    // fields.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // true tells readFieldsV1 that the leading 42 was already consumed as the
                        // version byte, so it must not read another marker before the author.
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    // Unlike the two V1 branches, this branch makes no setVersion call.
                    this.readFields(stream);
                    break;
                default:
                    // Any other first byte, such as 7, ends construction with an unchecked
                    // RuntimeException rather than an IOException.
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Each field waits for shouldReadNext. RETURN at any point leaves every remaining field
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        // The author is the first outer field. If the stream is already exhausted, it is skipped
        // and the default author stays in place.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // Opens the author group. It is closed after replyText only when every inner
                    // field completes without a RETURN.
                    stream.enterGroup();
                    this.author = new MessageComment();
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
                                this.author.name = PackingUtils.unpackString(stream);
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
                                this.author.subject = PackingUtils.unpackString(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // The long is what writeData produced with Date.getTime(),
                                // milliseconds since the epoch.
                                this.author.date = new Date(PackingUtils.unpackLong(stream));
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                this.author.unread = PackingUtils.unpackBoolean(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // Actions get a nested group: a count first, then one
                                // marker-tagged column for each ActionMessage field.
                                stream.enterGroup();
                                int actionsCount1 = PackingUtils.unpackInt(stream);
                                // The count must lie between 0 and the bytes still available. For
                                // example, a count of 10 with 4 bytes left throws before anything
                                // is allocated, which also keeps a corrupt count from sizing the
                                // ArrayList.
                                if (actionsCount1 < 0 || actionsCount1 > stream.available()) {
                                    throw new IOException("Invalid actions count '" + actionsCount1 + "'");
                                }
                                // The list is first filled with default ActionMessage objects so
                                // that each later column can assign one field per element in list
                                // order. A column the stream omits leaves that field at its
                                // default in every element.
                                this.author.actions = new ArrayList<ActionMessage>(actionsCount1);
                                for (int i = 0; i < actionsCount1; i++) {
                                    this.author.actions.add(new ActionMessage());
                                }
                                if (stream.available() != 0) {
                                    switch (this.shouldReadNext(16, stream)) {
                                        case READ:
                                            // Column read: with two actions this consumes two
                                            // strings in a row, the first action's actionType and
                                            // then the second's.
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
                                // Closes the actions group before replyText, matching where
                                // writeData closes it.
                                stream.exitGroup();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // replyText is the last author field and is read after the actions
                                // group has been closed.
                                this.author.replyText = PackingUtils.unpackString(stream);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    stream.exitGroup();
                    break;
                case RETURN:
                    return;
            }
        }

        // topicId lies outside the author group, so it is read only after that group has been
        // exited.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.topicId = PackingUtils.unpackString(stream);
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
        // When skipFirstMarker is false, a packed int is read and must equal 42 before anything is
        // parsed. The int is consumed even when it does not match: an int of 41 is used up and
        // author and topicId keep their current values.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.author = new MessageComment();
            // Author fields come from MessageComment's own V1 reader, which continues from the
            // current stream position.
            this.author.readFieldsV1(stream, false);
            // A second 42 separates the author from topicId. If it is missing, the newly read
            // author is kept and topicId is left as it was.
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.topicId = PackingUtils.unpackString(stream);
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // Every field is preceded by a 16 byte, the same value readFields passes to
        // shouldReadNext. Dropping or adding one shifts every later field for the reader.
        stream.write(16);
        stream.enterGroup();
        stream.write(16);
        PackingUtils.packString(stream, this.author.id);
        stream.write(16);
        PackingUtils.packString(stream, this.author.name);
        stream.write(16);
        PackingUtils.packString(stream, this.author.userName);
        stream.write(16);
        PackingUtils.packString(stream, this.author.subject);
        stream.write(16);
        PackingUtils.packLong(stream, this.author.date.getTime());
        stream.write(16);
        PackingUtils.packBoolean(stream, this.author.unread);
        // The actions group writes its count before the group's first marker, because the reader
        // unpacks the count right after entering the group.
        stream.write(16);
        stream.enterGroup();
        PackingUtils.packInt(stream, this.author.actions.size());
        stream.write(16);
        // Columns are written in list order, so element i of each column belongs to the same
        // action; this is the order the reader's prefilled list relies on.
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
        // Closes the actions group so that replyText is written at author-group level, as
        // readFields expects.
        stream.exitGroup();
        stream.write(16);
        PackingUtils.packString(stream, this.author.replyText);
        stream.exitGroup();
        // topicId follows the closed author group and gets its own marker.
        stream.write(16);
        PackingUtils.packString(stream, this.topicId);
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // V1 layout: int 42, the author in MessageComment's V1 form, int 42, then topicId. Each 42
        // is the separator readFieldsV1 checks.
        PackingUtils.packInt(stream, 42);
        this.author.writeDataV1(stream);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.topicId);
    }
}
