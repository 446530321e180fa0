/*
 * Holds a list of ActionMessage entries and converts it to and from two wire layouts, with the
 * stream constructor choosing the layout from the first byte. The marker-byte layout writes the
 * list column by column inside a group. It holds a count, then one marker-prefixed column per
 * ActionMessage field, each giving that field for every entry in list order. The V1 layout is one
 * marker, a count, then each entry's own V1 encoding, handled by ActionMessage itself. Reader and
 * writer must keep identical column order, because nothing but position ties a value to its field.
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
 * Actions for the players of the chat.
 */
public class ChatActions extends GruntMessage {

    private static final String MESSAGE_NAME = "ChatActions1";

    /**
     * Starts empty; both readers replace the list with a new one rather than appending, so a
     * decoded message holds only the entries from the stream.
     */
    public List<ActionMessage> players = new ArrayList<ActionMessage>(0);

    public ChatActions() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public ChatActions(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
                    // If any of these three bytes is nonzero, neither setVersion nor readFieldsV1
                    // runs here and players stays empty.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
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
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // The group is entered before the count, the same place writeData calls
                    // enterGroup (after the 16 marker, before the size).
                    stream.enterGroup();
                    int playersCount = PackingUtils.unpackInt(stream);
                    // The count is bounded by the bytes still available, which rejects negative or
                    // oversized counts before an ArrayList of that capacity is allocated. For
                    // example, a count of 5 with only 3 bytes left throws IOException.
                    if (playersCount < 0 || playersCount > stream.available()) {
                        throw new IOException("Invalid players count '" + playersCount + "'");
                    }
                    this.players = new ArrayList<ActionMessage>(playersCount);
                    // Every entry is created first with ActionMessage defaults, so each column
                    // loop below can fill one field across all entries. A column that is never
                    // reached leaves that field at its default in every entry.
                    for (int i = 0; i < playersCount; i++) {
                        this.players.add(new ActionMessage());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // One column: actionType for entry 0, then entry 1, and so on.
                                // With two players, two strings follow this marker back to back.
                                for (ActionMessage actionMessage : this.players) {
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
                                // Columns must be read in exactly the order writeData emits them.
                                // Swapping two string columns here or there would pair values with
                                // the wrong field without raising any error.
                                for (ActionMessage actionMessage : this.players) {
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
                                for (ActionMessage actionMessage : this.players) {
                                    // actionId is the only int column; its values follow the
                                    // marker one per entry, in list order.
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
                                for (ActionMessage actionMessage : this.players) {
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
                                for (ActionMessage actionMessage : this.players) {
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
                                for (ActionMessage actionMessage : this.players) {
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
                                for (ActionMessage actionMessage : this.players) {
                                    actionMessage.note = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // This closes the group only when every column was reached. A RETURN inside
                    // the group leaves the method directly from its switch.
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
        // V1 has a single marker before the count and no further top-level fields, so the method
        // ends once the list is read.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            int playersCount = PackingUtils.unpackInt(stream);
            // Same bound as the grouped reader: a negative count, or one above the remaining
            // bytes, throws before allocation.
            if (playersCount < 0 || playersCount > stream.available()) {
                throw new IOException("Invalid players count '" + playersCount + "'");
            }
            this.players = new ArrayList<ActionMessage>(playersCount);
            for (int i = 0; i < playersCount; i++) {
                ActionMessage actionMessage = new ActionMessage();
                // Each element decodes its own data in turn, so entry i's data ends where entry
                // i+1's begins. false is passed for every element, including the first, matching
                // writeDataV1, which writes each element's data through the element itself.
                actionMessage.readDataV1(stream, false);
                this.players.add(actionMessage);
            }
        }
    }

    /**
     * Mirrors readFields column for column: marker 16, enterGroup, count, then seven
     * marker-prefixed columns in the same field order, then exitGroup. With an empty list the
     * count 0 is still written, followed by seven bare markers; the reader accepts these because
     * each loop runs zero times.
     */
    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        stream.write(16);
        stream.enterGroup();
        PackingUtils.packInt(stream, this.players.size());
        stream.write(16);
        for (ActionMessage actionMessage : this.players) {
            PackingUtils.packString(stream, actionMessage.actionType);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.players) {
            PackingUtils.packString(stream, actionMessage.targetName);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.players) {
            PackingUtils.packInt(stream, actionMessage.actionId);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.players) {
            PackingUtils.packBoolean(stream, actionMessage.confirmed);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.players) {
            PackingUtils.packString(stream, actionMessage.payload);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.players) {
            PackingUtils.packString(stream, actionMessage.reason);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.players) {
            PackingUtils.packString(stream, actionMessage.note);
        }
        stream.exitGroup();
    }

    /**
     * Writes the marker, the count, then each element's V1 data in list order, the sequence
     * readFieldsV1 consumes.
     */
    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.players.size());
        for (ActionMessage element : this.players) {
            element.writeDataV1(stream);
        }
    }
}
