/*
 * Carries one message id string in two layouts, chosen by the stream's first byte: 42 plus three
 * zero bytes for V1, 43 for the form read by readFields, and anything else throws. An empty stream
 * yields a V1 message whose messageId stays "".
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.ReadAction;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class DeleteMessageMessage extends GruntMessage {
    private static final String messageName = "DeleteMessage1";

    public String messageId = "";

    public DeleteMessageMessage() {
        super(messageName);
    }

    public DeleteMessageMessage(GruntInputStream reader) throws IOException {
        super(messageName, reader);
        if (reader.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = reader.read();
            if (version == 42) {
                byte padding = (byte) reader.read();
                if (padding == 0) {
                    padding = (byte) reader.read();
                    if (padding == 0) {
                        padding = (byte) reader.read();
                        if (padding == 0) {
                            this.setVersion(GruntVersion.V1);
                            this.readV1Fields(reader, true);
                        }
                    }
                }
            } else {
                if (version != 43) {
                    // Only 42 and 43 are accepted as the first byte. For example, a first byte of
                    // 44 ends construction with a RuntimeException naming 44.
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
                }

                this.readFields(reader);
            }
        }
    }

    /**
     * Reads a single field. If shouldReadNext gives anything but READ, messageId keeps its current
     * value. No break is needed after the read because nothing follows it.
     */
    protected void readFields(GruntInputStream reader) throws IOException {
        if (reader.available() != 0) {
            ReadAction shouldRead = this.shouldReadNext((byte) 16, reader);
            switch(shouldRead) {
            case READ:
                this.messageId = PackingUtils.unpackString(reader);
            case RETURN:
            default:
            }
        }
    }

    /**
     * With tagAlreadyRead true the id is read directly; otherwise the next packed int must be 42
     * first.
     */
    protected void readV1Fields(GruntInputStream reader, boolean tagAlreadyRead) throws IOException {
        if (tagAlreadyRead || reader.available() != 0 && PackingUtils.unpackInt(reader) == 42) {
            this.messageId = PackingUtils.unpackString(reader);
        }

    }

    /**
     * Writes the 16 byte and then the string; writeDataV1 puts a packed int 42 where this writes
     * 16.
     */
    @Override
    public void writeData(GruntOutputStream writer) throws IOException {
        writer.write((byte) 16);
        PackingUtils.packString(writer, this.messageId);
    }

    @Override
    public void writeDataV1(GruntOutputStream writer) throws IOException {
        PackingUtils.packInt(writer, 42);
        PackingUtils.packString(writer, this.messageId);
    }
}
