/*
 * Reads and writes a message holding an id, a target and a list of ActionMessage, in two wire
 * forms. The V1 form puts a packed int 42 before each top-level field and writes the actions one
 * whole element at a time through ActionMessage. The other form puts a byte 16 before each field,
 * which shouldReadNext gates on reading. In that form the list sits inside a group column by
 * column: the count, then every actionType, then every targetName, and so on. readFields must
 * consume markers and columns in exactly the order writeData emits them, and readFieldsV1 must
 * mirror writeDataV1.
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
 * Actions for the screen or page id.
 */
public class ActionSet extends GruntMessage {

    private static final String MESSAGE_NAME = "WebViewActions1";

    /**
     * Fields start as empty strings and an empty list, so any field the stream does not reach
     * keeps these values.
     */
    public String id = "";
    public String target = "";
    public List<ActionMessage> actions = new ArrayList<ActionMessage>(0);

    public ActionSet() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public ActionSet(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
                    // Each read runs only if the previous one returned 0. On a non-zero byte the
                    // remaining bytes are not read and no field is read, so every default stays.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // skipFirstMarker is true, so id is read right after these four bytes with
                        // no marker check.
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    // No version is set here; the message keeps whatever version the superclass
                    // constructor left it with.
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
            // A result matching neither READ nor RETURN falls out of the switch, so this field is
            // skipped and the next one is tried.
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.id = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.target = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // The group is entered before the count is read, matching writeData, which
                    // calls enterGroup right after this field's marker.
                    stream.enterGroup();
                    int actionsCount = PackingUtils.unpackInt(stream);
                    // Throws before allocating when the count is negative or larger than the bytes
                    // left; for example a count of 1000 with 20 bytes left fails instead of
                    // building 1000 elements.
                    if (actionsCount < 0 || actionsCount > stream.available()) {
                        throw new IOException("Invalid actions count '" + actionsCount + "'");
                    }
                    // The elements are created first and then filled one column at a time, so each
                    // column below loops over every action.
                    this.actions = new ArrayList<ActionMessage>(actionsCount);
                    for (int i = 0; i < actionsCount; i++) {
                        this.actions.add(new ActionMessage());
                    }
                    // If the stream ends here, each remaining field of every action keeps the
                    // value new ActionMessage() gave it.
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // With two actions the stream holds this marker, then the first
                                // and the second actionType back to back, and the next marker
                                // starts the targetName column.
                                for (ActionMessage actionMessage : this.actions) {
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
                                for (ActionMessage actionMessage : this.actions) {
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
                                for (ActionMessage actionMessage : this.actions) {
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
                                for (ActionMessage actionMessage : this.actions) {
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
                                for (ActionMessage actionMessage : this.actions) {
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
                                for (ActionMessage actionMessage : this.actions) {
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
                                for (ActionMessage actionMessage : this.actions) {
                                    actionMessage.note = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the group entered for the count; it is reached only when no RETURN
                    // occurred inside the group.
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
        // A marker int is consumed even when it is not 42; nothing more is read after that, so the
        // stream is left just past that int.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.id = PackingUtils.unpackString(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.target = PackingUtils.unpackString(stream);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    // Unlike readFields, the count follows its marker directly, with no group
                    // around it.
                    int actionsCount = PackingUtils.unpackInt(stream);
                    if (actionsCount < 0 || actionsCount > stream.available()) {
                        throw new IOException("Invalid actions count '" + actionsCount + "'");
                    }
                    this.actions = new ArrayList<ActionMessage>(actionsCount);
                    for (int i = 0; i < actionsCount; i++) {
                        ActionMessage actionMessage = new ActionMessage();
                        // Each action is read whole before the next one, matching the element
                        // order writeDataV1 produces through ActionMessage.writeDataV1.
                        actionMessage.readDataV1(stream, false);
                        this.actions.add(actionMessage);
                    }
                }
            }
        }
    }

    /**
     * Needs actions to be non-null, since its size is written; every field and every column gets a
     * leading 16, which readFields passes to shouldReadNext.
     */
    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        stream.write(16);
        PackingUtils.packString(stream, this.id);
        stream.write(16);
        PackingUtils.packString(stream, this.target);
        stream.write(16);
        stream.enterGroup();
        // The count is written inside the group with no marker of its own, because readFields
        // reads it straight after enterGroup.
        PackingUtils.packInt(stream, this.actions.size());
        // An empty list still writes all seven column markers, with nothing after any of them.
        stream.write(16);
        for (ActionMessage actionMessage : this.actions) {
            PackingUtils.packString(stream, actionMessage.actionType);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.actions) {
            PackingUtils.packString(stream, actionMessage.targetName);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.actions) {
            PackingUtils.packInt(stream, actionMessage.actionId);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.actions) {
            PackingUtils.packBoolean(stream, actionMessage.confirmed);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.actions) {
            PackingUtils.packString(stream, actionMessage.payload);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.actions) {
            PackingUtils.packString(stream, actionMessage.reason);
        }
        stream.write(16);
        for (ActionMessage actionMessage : this.actions) {
            PackingUtils.packString(stream, actionMessage.note);
        }
        stream.exitGroup();
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // Each top-level field follows a packed 42, which readFieldsV1 checks; the actions count
        // follows its marker directly, and then the elements in list order.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.id);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.target);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.actions.size());
        for (ActionMessage element : this.actions) {
            element.writeDataV1(stream);
        }
    }
}
