/*
 * Carries one chat message (sender, recipient, channel, body and an integer kind) as the message
 * named "Chat1". The stream constructor checks the first byte: 42 with three zero bytes means V1
 * through readFieldsV1, 43 means readFields, and any other byte throws. writeData tags each field
 * with the byte 16, and writeDataV1 puts a packed 42 before each field. In both layouts the fields
 * go in the same fixed order, and a reader must keep that order.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class ChatMessage extends GruntMessage {

    private static final String messageName = "Chat1";

    /**
     * The user sending the message
     */
    public String sender = "";

    /**
     * The user receiving the message
     */
    public String recipient = "";

    /**
     * The channel receiving the message
     */
    public String channel = "";

    /**
     * The contents of the message
     */
    public String body = "";

    /**
     * The kind of chat message
     */
    public Integer kind = -1;

    public ChatMessage() {
        super(messageName);
    }

    public ChatMessage(GruntInputStream stream) throws IOException {
        super(messageName, stream);
        // An empty stream still gives a usable message: V1 is set and every field keeps its
        // initial value ("" for the strings, -1 for kind).
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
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
     * Each field is read only while bytes remain, and a RETURN from shouldReadNext ends parsing at
     * once, leaving the later fields at their defaults. The order sender, recipient, channel,
     * body, kind must match writeData.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.sender = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.recipient = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.channel = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.body = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.kind = PackingUtils.unpackInt(stream);
                default:
            }
        }

    }

    /**
     * The nesting reads each field after sender only if bytes remain and the next packed int is
     * 42. The first missing or different marker ends parsing, and that int has already been
     * consumed. Example: a stream holding sender, 42 and recipient, and nothing more, sets those
     * two fields and leaves channel, body and kind at "", "" and -1.
     */
    protected void readFieldsV1(GruntInputStream stream, boolean skipFirstMarker) throws IOException {
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.sender = PackingUtils.unpackString(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.recipient = PackingUtils.unpackString(stream);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    this.channel = PackingUtils.unpackString(stream);
                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        this.body = PackingUtils.unpackString(stream);
                        if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                            this.kind = PackingUtils.unpackInt(stream);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // The byte 16 before each field is the tag that readFields passes to shouldReadNext before
        // reading that field.
        stream.write(16);
        PackingUtils.packString(stream, this.sender);
        stream.write(16);
        PackingUtils.packString(stream, this.recipient);
        stream.write(16);
        PackingUtils.packString(stream, this.channel);
        stream.write(16);
        PackingUtils.packString(stream, this.body);
        stream.write(16);
        PackingUtils.packInt(stream, this.kind);
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // Every field, including the first, follows a packed 42, matching the marker checks that
        // readFieldsV1 makes.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.sender);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.recipient);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.channel);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.body);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.kind);
    }
}
