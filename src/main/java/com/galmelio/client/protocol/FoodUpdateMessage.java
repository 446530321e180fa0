/*
 * Carries a single Integer amount and reads or writes it in either of two layouts. The stream
 * constructor lets GruntMessage consume its part and then branches on one byte. 0x2A leads to
 * readFieldsV1, 0x2B leads to readFields, an empty remainder marks the message V1 with amount left
 * at 0, and any other byte throws.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class FoodUpdateMessage extends GruntMessage {

    private static final String MESSAGE_NAME = "FoodUpdate1";

    public Integer amount = 0;

    public FoodUpdateMessage() {
        super(MESSAGE_NAME);
    }

    public FoodUpdateMessage(GruntInputStream in) throws IOException {
        super(MESSAGE_NAME, in);

        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 0x2A followed by three zero bytes marks the V1 layout, 0x2B the tagged layout
            int versionByte = in.read();
            if (versionByte == 0x2A) {
                // If the three bytes after 0x2A are not all zero, no version is set and amount
                // stays 0.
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
            // In the tagged layout a 0x10 byte comes before the packed int, matching writeData. If
            // the stream is already empty, amount stays 0.
            switch (shouldReadNext(16, in)) {
                case READ:
                    amount = PackingUtils.unpackInt(in);
                    break;
            }
        }

    }

    protected void readFieldsV1(GruntInputStream in, boolean versionRead) throws IOException {

        // Passing true skips the marker check because the constructor has already read the marker
        // bytes that come before amount.
        if (versionRead || (in.available() != 0 && PackingUtils.unpackInt(in) == 0x2A)) {
            amount = PackingUtils.unpackInt(in);
        }
    }

    @Override
    public void writeData(GruntOutputStream out) throws IOException {

        out.write(0x10);
        PackingUtils.packInt(out, amount);

    }

    @Override
    public void writeDataV1(GruntOutputStream out) throws IOException {

        // V1 puts a packed 0x2A int before the value where the tagged layout uses a single 0x10
        // byte.
        PackingUtils.packInt(out, 0x2A);
        PackingUtils.packInt(out, amount);
    }

}
