/*
 * Carries one chat string and converts it to and from a Grunt stream. The constructor's first byte
 * chooses between the V1 layout (42 plus three zero bytes) and the tagged layout (43), and any
 * other byte throws. An empty remainder yields a V1 message with an empty string.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class EnterChat extends GruntMessage {

    public String message = "";


    private static final String typeName = "EnterChat1";

    public EnterChat() {
        super(typeName);
    }

    public EnterChat(GruntInputStream in) throws IOException {
        super(typeName, in);

        // With no bytes left after the superclass constructor, the message is marked V1 and
        // message stays "".
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int type = in.read();
            switch (type) {
                case 42:
                    // V1 data is marked by 42 followed by three zero bytes
                    if ((in.read() != 0) || (in.read() != 0) || (in.read() != 0))
                        break;
                    setVersion(GruntVersion.V1);
                    // The leading 42 has already been consumed, so forceRead makes readDataV1 read
                    // the string without checking for another marker.
                    readDataV1(in, true);
                    break;
                case 43:
                    readData(in);
                    break;
                default:
                    // For example, a first byte of 7 ends construction with this exception.
                    throw new RuntimeException("Incompatable grunt version '" + type + "'");
            }
        }
    }

    protected void readData(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            // Only a READ result unpacks the string. Any other result leaves it as "".
            switch (shouldReadNext(16, in)) {
                case READ:
                    this.message = PackingUtils.unpackString(in);
                    break;
            }
        }
    }

    protected void readDataV1(GruntInputStream in, boolean forceRead) throws IOException {
        // When forceRead is false, a marker is unpacked and must equal 42 before the string is
        // read.
        if (forceRead || ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42))) {
            this.message = PackingUtils.unpackString(in);
        }
    }

    @Override
    public void writeData(GruntOutputStream out) throws IOException {
        // The 16 tag is what readData checks through shouldReadNext before it unpacks the string.
        out.write(16);
        PackingUtils.packString(out, this.message);
    }

    @Override
    public void writeDataV1(GruntOutputStream out) throws IOException {
        PackingUtils.packInt(out, 42);
        PackingUtils.packString(out, this.message);
    }
}
