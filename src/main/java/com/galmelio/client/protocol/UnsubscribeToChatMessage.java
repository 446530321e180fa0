/*
 * Carries one chat id in two layouts. The reading constructor reads the first byte. For an empty
 * stream, or 42 followed by three zero bytes, it marks the message V1 and uses readV1Fields; for
 * 43 it uses readFields; for any other value it throws.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.ReadAction;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class UnsubscribeToChatMessage extends GruntMessage {
    private static final String messageName = "UnsubscribeToChat1";

    /**
     * Stays "" when the stream is empty or when readFields does not get READ for it.
     */
    public String chatId = "";

    public UnsubscribeToChatMessage() {
        super(messageName);
    }

    public UnsubscribeToChatMessage(GruntInputStream reader) throws IOException {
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
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
                }

                this.readFields(reader);
            }
        }
    }

    /**
     * Reads the only field. When no bytes remain, or shouldReadNext yields something other than
     * READ, chatId is left as it was.
     */
    protected void readFields(GruntInputStream reader) throws IOException {
        if (reader.available() != 0) {
            ReadAction shouldRead = this.shouldReadNext((byte) 16, reader);
            switch(shouldRead) {
            case READ:
                this.chatId = PackingUtils.unpackString(reader);
            case RETURN:
            default:
            }
        }
    }

    /**
     * The constructor calls this with tagAlreadyRead true, so the chat id is read without first
     * checking for a packed 42.
     */
    protected void readV1Fields(GruntInputStream reader, boolean tagAlreadyRead) throws IOException {
        if (tagAlreadyRead || reader.available() != 0 && PackingUtils.unpackInt(reader) == 42) {
            this.chatId = PackingUtils.unpackString(reader);
        }

    }

    /**
     * Writes the same 16 byte that readFields passes to shouldReadNext, then the chat id.
     */
    @Override
    public void writeData(GruntOutputStream writer) throws IOException {
        writer.write((byte) 16);
        PackingUtils.packString(writer, this.chatId);
    }

    /**
     * Writes a packed 42 and then the id, as readV1Fields expects when tagAlreadyRead is false.
     */
    @Override
    public void writeDataV1(GruntOutputStream writer) throws IOException {
        PackingUtils.packInt(writer, 42);
        PackingUtils.packString(writer, this.chatId);
    }
}
