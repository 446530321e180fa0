/*
 * Reports a failed in-app purchase through its productId, receipt and errorMessage strings, in a
 * V1 or a tagged layout. After GruntMessage consumes its part, the stream constructor reads one
 * selector byte and hands the rest to readFieldsV1 or readFields. The writers emit the three
 * strings in that same order. Decoding stops at the first absent field, so a truncated message
 * leaves the later strings empty.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class InAppPurchaseErrorMessage extends GruntMessage {

    private static final String MESSAGE_NAME = "InAppPurchaseError1";

    /**
     * These fields start as empty strings and keep that value when decoding stops before it
     * reaches them.
     */
    public String productId = "";
    public String receipt = "";
    public String errorMessage = "";

    public InAppPurchaseErrorMessage() {
        super(MESSAGE_NAME);
    }

    public InAppPurchaseErrorMessage(GruntInputStream in) throws IOException {
        super(MESSAGE_NAME, in);

        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 0x2A followed by three zero bytes marks the V1 layout, 0x2B the tagged layout
            int versionByte = in.read();
            // Only 0x2A followed by three zero bytes counts as V1. A nonzero byte among the three
            // leaves the version unset and all three strings empty.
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
            // Returning on RETURN here skips receipt and errorMessage entirely. All three fields
            // are strings, so reading them out of order would put values in the wrong fields
            // without any error.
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
                case RETURN:
                    return;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    errorMessage = PackingUtils.unpackString(in);
                    break;
            }
        }

    }

    protected void readFieldsV1(GruntInputStream in, boolean versionRead) throws IOException {

        // The constructor has consumed the first marker, which is why it passes versionRead as
        // true. Each later string is read only after a packed int equal to 0x2A, which is what
        // writeDataV1 writes.
        if (versionRead || (in.available() != 0 && PackingUtils.unpackInt(in) == 0x2A)) {
            productId = PackingUtils.unpackString(in);

            if (in.available() != 0 && PackingUtils.unpackInt(in) == 0x2A) {
                receipt = PackingUtils.unpackString(in);

                if (in.available() != 0 && PackingUtils.unpackInt(in) == 0x2A) {
                    errorMessage = PackingUtils.unpackString(in);
                }
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream out) throws IOException {

        // 0x10 is the tag that readFields checks for by passing 16 to shouldReadNext.
        out.write(0x10);
        PackingUtils.packString(out, productId);

        out.write(0x10);
        PackingUtils.packString(out, receipt);

        out.write(0x10);
        PackingUtils.packString(out, errorMessage);

    }

    @Override
    public void writeDataV1(GruntOutputStream out) throws IOException {

        PackingUtils.packInt(out, 0x2A);
        PackingUtils.packString(out, productId);

        PackingUtils.packInt(out, 0x2A);
        PackingUtils.packString(out, receipt);

        PackingUtils.packInt(out, 0x2A);
        PackingUtils.packString(out, errorMessage);
    }

}
