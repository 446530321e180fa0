/*
 * Carries a host string and an Integer port, and reads or writes them in one of two wire layouts.
 * After the GruntMessage constructor has consumed its part of the stream, the stream constructor
 * reads one selector byte and passes the rest to readFieldsV1 or readFields. An empty remainder
 * marks the message V1 and leaves both fields at their defaults. writeData and writeDataV1 emit
 * host and then port, which is the order both readers expect, so a new field must go in the same
 * position in all four methods.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class ConnectToMessage extends GruntMessage {

    private static final String MESSAGE_NAME = "ConnectTo1";

    /**
     * A decoded message keeps these defaults for any field that comes after the point where the
     * stream ended.
     */
    public String host = "";
    public Integer port = 0;

    public ConnectToMessage() {
        super(MESSAGE_NAME);
    }

    public ConnectToMessage(GruntInputStream in) throws IOException {
        super(MESSAGE_NAME, in);

        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 0x2A followed by three zero bytes marks the V1 layout, 0x2B the tagged layout
            int versionByte = in.read();
            if (versionByte == 0x2A) {
                if (in.read() == 0x00 && in.read() == 0x00 && in.read() == 0x00) {
                    setVersion(GruntVersion.V1);
                    readFieldsV1(in, true);
                }
            } else if (versionByte == 0x2B) {
                readFields(in);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + versionByte + "'");
            }
        }
    }

    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            // The value 16 equals the 0x10 tag that writeData writes before each field. A RETURN
            // result ends decoding here and leaves port at 0.
            switch (shouldReadNext(16, in)) {
                case READ:
                    host = PackingUtils.unpackString(in);
                    break;
                case RETURN:
                    return;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    port = PackingUtils.unpackInt(in);
                    break;
            }
        }

    }

    protected void readFieldsV1(GruntInputStream in, boolean versionRead) throws IOException {

        // When versionRead is true, the constructor has already consumed the leading marker bytes,
        // so the first 0x2A check is skipped. Otherwise host is read only if the next packed int
        // is 0x2A.
        if (versionRead || (in.available() != 0 && PackingUtils.unpackInt(in) == 0x2A)) {
            host = PackingUtils.unpackString(in);

            if (in.available() != 0 && PackingUtils.unpackInt(in) == 0x2A) {
                port = PackingUtils.unpackInt(in);
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream out) throws IOException {

        out.write(0x10);
        PackingUtils.packString(out, host);

        // The port gets its own 0x10 tag because readFields checks for a tag separately before
        // each field.
        out.write(0x10);
        PackingUtils.packInt(out, port);

    }

    @Override
    public void writeDataV1(GruntOutputStream out) throws IOException {

        PackingUtils.packInt(out, 0x2A);
        PackingUtils.packString(out, host);

        PackingUtils.packInt(out, 0x2A);
        PackingUtils.packInt(out, port);
    }

}
