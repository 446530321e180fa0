/*
 * Carries a channel and a body to post to it, as the message named "PostChat1". The stream
 * constructor dispatches on the first byte: 42 with three zero bytes means V1 through
 * readFieldsV1, 43 means readFields, and any other byte throws. An empty stream gives V1 with both
 * fields left as "". Each reader mirrors its writer: byte-16 tags for writeData and packed-42
 * markers for writeDataV1, with channel always before body.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class PostChatMessage extends GruntMessage {

    private static final String messageName = "PostChat1";

    /**
     * The channel to send the message to
     */
    public String channel = "";

    /**
     * The body of the message to send
     */
    public String body = "";

    public PostChatMessage() {
        super(messageName);
    }

    public PostChatMessage(GruntInputStream stream) throws IOException {
        super(messageName, stream);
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
     * Channel is read first, then body, each only if bytes remain. A RETURN after channel leaves
     * body as "".
     */
    protected void readFields(GruntInputStream stream) throws IOException {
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
                default:
            }
        }

    }

    protected void readFieldsV1(GruntInputStream stream, boolean skipFirstMarker) throws IOException {
        // With skipFirstMarker true, channel is read with no marker check, because the constructor
        // has already consumed the four lead bytes. The body then needs a packed 42, and any other
        // int is consumed and dropped.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.channel = PackingUtils.unpackString(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.body = PackingUtils.unpackString(stream);
                return;
            }

        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // The byte-16 tags must stay in step with the two shouldReadNext checks in readFields.
        stream.write(16);
        PackingUtils.packString(stream, this.channel);
        stream.write(16);
        PackingUtils.packString(stream, this.body);
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.channel);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.body);
    }
}
