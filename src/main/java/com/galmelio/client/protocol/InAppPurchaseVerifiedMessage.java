/*
 * Holds the productId and receipt of an in-app purchase and serializes them in either a V1 or a
 * tagged layout. The stream constructor reads a selector byte after GruntMessage has taken its
 * part, then fills the fields through readFieldsV1 or readFields. Both readers take productId
 * before receipt, which matches the order writeData and writeDataV1 use. A missing trailing field
 * keeps its empty-string default.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class InAppPurchaseVerifiedMessage extends GruntMessage {

    private static final String MESSAGE_NAME = "InAppPurchaseVerified1";

    public String productId = "";
    public String receipt = "";

    public InAppPurchaseVerifiedMessage() {
        super(MESSAGE_NAME);
    }

    public InAppPurchaseVerifiedMessage(GruntInputStream in) throws IOException {
        super(MESSAGE_NAME, in);

        // An empty remainder is treated as a V1 message with both strings left empty.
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
            // If the stream runs out before this check, neither string is read and both stay
            // empty.
            switch (shouldReadNext(16, in)) {
                case READ:
                    productId = PackingUtils.unpackString(in);
                    break;
                case RETURN:
                    return;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    receipt = PackingUtils.unpackString(in);
                    break;
            }
        }

    }

    protected void readFieldsV1(GruntInputStream in, boolean versionRead) throws IOException {

        // The constructor has already read the first marker, so with versionRead true productId is
        // unpacked directly. Receipt is read only if a packed int equal to 0x2A follows.
        if (versionRead || (in.available() != 0 && PackingUtils.unpackInt(in) == 0x2A)) {
            productId = PackingUtils.unpackString(in);

            if (in.available() != 0 && PackingUtils.unpackInt(in) == 0x2A) {
                receipt = PackingUtils.unpackString(in);
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream out) throws IOException {

        out.write(0x10);
        PackingUtils.packString(out, productId);

        out.write(0x10);
        PackingUtils.packString(out, receipt);

    }

    @Override
    public void writeDataV1(GruntOutputStream out) throws IOException {

        // The 0x2A markers written here are the ones that readFieldsV1 compares against before
        // each string.
        PackingUtils.packInt(out, 0x2A);
        PackingUtils.packString(out, productId);

        PackingUtils.packInt(out, 0x2A);
        PackingUtils.packString(out, receipt);
    }

}
