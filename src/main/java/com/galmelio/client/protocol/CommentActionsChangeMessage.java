/*
 * Carries a comment key and a list of ActionMessage entries, each with seven fields. In the
 * current layout, readData reads the key and then opens a group. Inside it, readData reads the
 * entry count, creates that many ActionMessage objects, and fills one field at a time across every
 * entry. The column order is the same one writeData uses: actionType, targetName, actionId,
 * confirmed, payload, reason, note. The V1 layout instead writes each entry whole through
 * ActionMessage.writeDataV1 and reads it back through ActionMessage.readDataV1. The reading
 * constructor picks the layout from the first byte, so each read method must stay in step with its
 * matching write method.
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

public class CommentActionsChangeMessage extends GruntMessage {

    // type of message in string format
    private static final String messageName = "CommentActionsChange1";


    // data fields -----------------------------------
    public String commentKey = "";

    /**
     * Replaced by a new list whenever a read reaches the actions field, so entries from an earlier
     * read are never kept.
     */
    public List<ActionMessage> actions = new ArrayList<ActionMessage>(0);


    /**
     * Empty constructor
     */
    public CommentActionsChangeMessage() {
        super(messageName);
    }

    /**
     * Constructor used when reading a message from an input stream
     */
    public CommentActionsChangeMessage(GruntInputStream is) throws IOException {
        super(messageName, is);
        // An empty stream marks the message V1 and leaves commentKey and actions empty.
        if (is.available() == 0) {
                /* With no bytes available there is no header/version info,
                    so this message is treated as V1.
                */
            this.setVersion(GruntVersion.V1);
            return;
        }

        // The first byte chooses the layout: 42 starts the V1 marker, and 43 starts the current
        // layout.
        int v = is.read();
        switch (v) {
                /* checks whether the header is from an older version */
            case 42: {
                // V1 parsing needs three zero bytes after the 42, and && stops reading at the
                // first non-zero byte.
                if (is.read() == 0 && is.read() == 0 && is.read() == 0) {
                    this.setVersion(GruntVersion.V1);
                    // forceSend is true because the leading 42 is already consumed, so readDataV1
                    // goes straight to commentKey.
                    this.readDataV1(is, true);
                }
                break;
            }
            case 43: {
                this.readData(is);
                break;
            }
            default:
                // Unchecked, so callers that handle only IOException will not catch an unknown
                // version byte.
                throw new RuntimeException("Incompatable grunt version '" + v + "'");
        }
    }


    // address reading fields ----------------------------
    /**
     * Reads the the fields of the message from the GruntInput Stream
     *
     * @param is the grunt input stream to read the data from
     *
     * @throws IOException
     */
    protected void readData(GruntInputStream is) throws IOException {
        // try reading the information from the stream
        if (is.available() != 0) {
            // READ takes the key, and RETURN stops before the actions group with the list
            // unchanged. Any other result moves on to the actions field.
            switch(this.shouldReadNext(0x10, is)) {
                case READ: {
                    commentKey = PackingUtils.unpackString(is);
                    break;
                }
                case RETURN: {
                    return;
                }
            }
        }
        // try reading the information from the stream
        if (is.available() != 0) {
            switch(this.shouldReadNext(0x10, is)) {
                case READ: {
                    // Pairs with os.enterGroup in writeData. exitGroup at the end closes the group
                    // after the seven columns.
                    is.enterGroup();
                    int gLength = PackingUtils.unpackInt(is);
                    // Rejects a negative count, or one larger than the bytes remaining, before
                    // that many objects are created. For example, 500 entries with 40 bytes left
                    // throws.
                    if (gLength < 0 || gLength > is.available()) {
                        throw new IOException("Invalid actions count '" + gLength + "'");
                    }
                    actions = new ArrayList<ActionMessage>(gLength);
                    // create the entries first; their fields are read column by column below
                    for ( int l = 0; l < gLength; ++l ) {
                        // Each entry starts with whatever the ActionMessage constructor sets, and
                        // keeps those values for any column that is never read.
                        ActionMessage embeddedSignal = new ActionMessage();
                        actions.add(embeddedSignal);
                    }
                    // try reading the information from the stream
                    if (is.available() != 0) {
                        // Each column has its own marker check. RETURN here ends the whole read,
                        // so this column and every later one keep their starting values in all
                        // entries.
                        switch(this.shouldReadNext(0x10, is)) {
                            case READ: {
                                //getting the information from each embedded signal and putting it into the field
                                for (ActionMessage hold : actions) {
                                    hold.actionType = PackingUtils.unpackString(is);
                                }
                                break;
                            }
                            case RETURN: {
                                return;
                            }
                        }
                    }
                    // try reading the information from the stream
                    if (is.available() != 0) {
                        switch(this.shouldReadNext(0x10, is)) {
                            case READ: {
                                //getting the information from each embedded signal and putting it into the field
                                for (ActionMessage hold : actions) {
                                    // Entries are filled in list order, the same order writeData
                                    // walked when it wrote this column.
                                    hold.targetName = PackingUtils.unpackString(is);
                                }
                                break;
                            }
                            case RETURN: {
                                return;
                            }
                        }
                    }
                    // try reading the information from the stream
                    if (is.available() != 0) {
                        switch(this.shouldReadNext(0x10, is)) {
                            case READ: {
                                //getting the information from each embedded signal and putting it into the field
                                for (ActionMessage hold : actions) {
                                    // The one int column, read with unpackInt to match packInt in
                                    // writeData.
                                    hold.actionId = PackingUtils.unpackInt(is);
                                }
                                break;
                            }
                            case RETURN: {
                                return;
                            }
                        }
                    }
                    // try reading the information from the stream
                    if (is.available() != 0) {
                        switch(this.shouldReadNext(0x10, is)) {
                            case READ: {
                                //getting the information from each embedded signal and putting it into the field
                                for (ActionMessage hold : actions) {
                                    // The one boolean column, read with unpackBoolean to match
                                    // packBoolean in writeData.
                                    hold.confirmed = PackingUtils.unpackBoolean(is);
                                }
                                break;
                            }
                            case RETURN: {
                                return;
                            }
                        }
                    }
                    // try reading the information from the stream
                    if (is.available() != 0) {
                        switch(this.shouldReadNext(0x10, is)) {
                            case READ: {
                                //getting the information from each embedded signal and putting it into the field
                                for (ActionMessage hold : actions) {
                                    // The payload, reason and note columns are all strings and
                                    // must stay in this order to match writeData.
                                    hold.payload = PackingUtils.unpackString(is);
                                }
                                break;
                            }
                            case RETURN: {
                                return;
                            }
                        }
                    }
                    // try reading the information from the stream
                    if (is.available() != 0) {
                        switch(this.shouldReadNext(0x10, is)) {
                            case READ: {
                                //getting the information from each embedded signal and putting it into the field
                                for (ActionMessage hold : actions) {
                                    hold.reason = PackingUtils.unpackString(is);
                                }
                                break;
                            }
                            case RETURN: {
                                return;
                            }
                        }
                    }
                    // try reading the information from the stream
                    if (is.available() != 0) {
                        switch(this.shouldReadNext(0x10, is)) {
                            case READ: {
                                //getting the information from each embedded signal and putting it into the field
                                for (ActionMessage hold : actions) {
                                    hold.note = PackingUtils.unpackString(is);
                                }
                                break;
                            }
                            case RETURN: {
                                return;
                            }
                        }
                    }
                    // Closes the group once all seven columns have been read or skipped by a
                    // non-READ result.
                    is.exitGroup();
                    break;
                }
            }
        }
    }

    /**
     * Reads the the fields of the message from the GruntInput Stream, assuming V1 formatting is required
     *
     * @param is the grunt input stream to read the data from
     *
     * @throws IOException
     */
    protected void readDataV1(GruntInputStream is, boolean forceSend) throws IOException {
        // try reading the information from the stream
        if (forceSend || (is.available() != 0 && PackingUtils.unpackInt(is) == 42)) {
            // With forceSend, the key follows immediately because the first 42 has already been
            // read by the constructor.
            commentKey = PackingUtils.unpackString(is);
            // try reading the information from the stream
            if (is.available() != 0 && PackingUtils.unpackInt(is) == 42) {
                int repeatedCount_0 = PackingUtils.unpackInt(is);
                // The same bound as in readData: a negative count or one above the remaining bytes
                // throws before the list is sized.
                if (repeatedCount_0 < 0 || repeatedCount_0 > is.available()) {
                    throw new IOException("Invalid actions count '" + repeatedCount_0 + "'");
                }
                actions = new ArrayList<ActionMessage>(repeatedCount_0);
                for (int l = 0; l < repeatedCount_0; l++) {
                    ActionMessage action;
                    action = new ActionMessage();
                    // forceSend is false, so each entry's own V1 data is handled by
                    // ActionMessage.readDataV1. Entries are read whole, one after another, unlike
                    // the column order of readData.
                    action.readDataV1(is, false);
                    actions.add(action);
                }
            }
        }
    }


    // address writing fields ----------------------------
    /**
     * Writes the information in the fields into the GruntOutputStream
     *
     * @param os grunt output stream to write data to
     */
    @Override
    public void writeData(GruntOutputStream os) throws IOException {
        int writerCounter = 0;
        // prep writing the information to the stream
        if (writerCounter < 1) {
            // writerCounter is 0, so the marker before commentKey is always written.
            os.write(0x10);
        }
        String packHolder_0 = commentKey;
        // write the information to the stream
        PackingUtils.packString(os, packHolder_0);
        writerCounter++;
        // prep writing the information to the stream
        if (writerCounter < 2) {
            // writerCounter stays 1 from here to the end, so this check and every one below pass.
            // One marker goes before the group, and one goes before each of the seven columns.
            os.write(0x10);
        }
        // Opens the group that readData enters with is.enterGroup. The count is written inside it,
        // before any column.
        os.enterGroup();
        int packHolder_1 = actions.size();
        // write the information to the stream
        PackingUtils.packInt(os, packHolder_1);
        // prep writing the information to the stream
        if (writerCounter < 2) {
            // With two actions, the stream goes: count 2, 0x10, type of first, type of second,
            // 0x10, target of first, target of second, and so on through note.
            os.write(0x10);
        }
        for (ActionMessage hold : actions) {
            String packHolder = hold.actionType;
            // write the information to the stream
            PackingUtils.packString(os, packHolder);
        }
        // prep writing the information to the stream
        if (writerCounter < 2) {
            os.write(0x10);
        }
        for (ActionMessage hold : actions) {
            String packHolder = hold.targetName;
            // write the information to the stream
            PackingUtils.packString(os, packHolder);
        }
        // prep writing the information to the stream
        if (writerCounter < 2) {
            os.write(0x10);
        }
        // actionId is packed as an int, and the next column as a boolean. Their positions must
        // match readData, or every later column would be read with the wrong unpacker.
        for (ActionMessage hold : actions) {
            int packHolder = hold.actionId;
            // write the information to the stream
            PackingUtils.packInt(os, packHolder);
        }
        // prep writing the information to the stream
        if (writerCounter < 2) {
            os.write(0x10);
        }
        for (ActionMessage hold : actions) {
            boolean packHolder = hold.confirmed;
            // write the information to the stream
            PackingUtils.packBoolean(os, packHolder);
        }
        // prep writing the information to the stream
        if (writerCounter < 2) {
            os.write(0x10);
        }
        for (ActionMessage hold : actions) {
            String packHolder = hold.payload;
            // write the information to the stream
            PackingUtils.packString(os, packHolder);
        }
        // prep writing the information to the stream
        if (writerCounter < 2) {
            os.write(0x10);
        }
        for (ActionMessage hold : actions) {
            String packHolder = hold.reason;
            // write the information to the stream
            PackingUtils.packString(os, packHolder);
        }
        // prep writing the information to the stream
        if (writerCounter < 2) {
            os.write(0x10);
        }
        for (ActionMessage hold : actions) {
            String packHolder = hold.note;
            // write the information to the stream
            PackingUtils.packString(os, packHolder);
        }
        // Closes the group opened before the count, matching is.exitGroup in readData.
        os.exitGroup();
    }

    /**
     * Writes the information in the fields into the GruntOutputStream, using the old V1 formatting
     *
     * @param os grunt output stream to write data to
     */
    @Override
    public void writeDataV1(GruntOutputStream os) throws IOException {
        // write the information to the stream
        PackingUtils.packInt(os, 42);
        // The V1 layout is 42, commentKey, 42, count, then each entry in full. readDataV1 expects
        // exactly this order.
        String packHolder_0 = commentKey;
        // write the information to the stream
        PackingUtils.packString(os, packHolder_0);
        // write the information to the stream
        PackingUtils.packInt(os, 42);
        int packHolder_1 = actions.size();
        // write the information to the stream
        PackingUtils.packInt(os, packHolder_1);
        // write the information to the stream
        for (ActionMessage hold2 : actions) {
            // Each entry writes its own V1 data, which readDataV1 reads back one entry at a time
            // through ActionMessage.readDataV1.
            hold2.writeDataV1(os);
        }
    }
}
