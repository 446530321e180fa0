/*
 * Carries one URL string as the message named "ViewURL1". The stream constructor reads the first
 * byte: 42 with three zero bytes means V1 and readFieldsV1, 43 means readFields, an empty stream
 * means V1 with url left as "", and any other byte throws. The two writers put the URL after the
 * byte 16 or after a packed 42, matching the checks each reader makes.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class ViewUrlMessage extends GruntMessage {

    private static final String messageName = "ViewURL1";

    /**
     * The URL to open.
     */
    public String url = "";

    public ViewUrlMessage() {
        super(messageName);
    }

    public ViewUrlMessage(GruntInputStream stream) throws IOException {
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

    protected void readFields(GruntInputStream stream) throws IOException {
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.url = PackingUtils.unpackString(stream);
                default:
            }
        }

    }

    protected void readFieldsV1(GruntInputStream stream, boolean skipFirstMarker) throws IOException {
        // When skipFirstMarker is false, the url is read only if bytes remain and the first packed
        // int is 42; otherwise url stays "".
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.url = PackingUtils.unpackString(stream);
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // The byte 16 comes before the url because readFields checks for it through
        // shouldReadNext.
        stream.write(16);
        PackingUtils.packString(stream, this.url);
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.url);
    }
}
