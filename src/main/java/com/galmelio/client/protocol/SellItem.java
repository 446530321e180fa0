/*
 * Carries a sell request made of an item id, count, price and confirmation flag, in two wire
 * layouts. The stream constructor picks the layout from the first byte: an empty stream keeps the
 * defaults as V1, 42 followed by three zero bytes selects the layout read by readBodyLegacy, 43
 * selects the tagged layout read by readBody, and any other value throws. writeData and
 * writeDataV1 emit the two layouts in the field order their readers expect.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class SellItem extends GruntMessage {

    private static final String MESSAGE_NAME = "SellItem1";

    /**
     * These defaults remain when the stream ends before a field, so a short message leaves the
     * later fields at "", 0 or false.
     */
    public String itemId = "";
    public Integer count = 0;
    public Integer price = 0;
    public Boolean confirmed = false;

    /*
     * Creates an empty message.
     */
    public SellItem() {
        super(MESSAGE_NAME);
    }

    public SellItem(GruntInputStream in) throws IOException {
        super(MESSAGE_NAME, in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int version = in.read();
            if (version == 42) {
                // The && chain stops at the first non-zero byte, so between one and three bytes
                // are consumed here.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // Passing true skips the marker test before itemId, since the constructor has
                    // just checked the leading bytes itself.
                    readBodyLegacy(in, true);
                }
            } else if (version == 43) {
                readBody(in);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + version + "'"); 
            }
        }
    }

    protected void readBody(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            // READ unpacks this field, RETURN ends the whole body, and any other result leaves the
            // field at its default and moves on; the available() guard lets a body that is cut
            // short stop cleanly.
            switch (shouldReadNext(16, in)) {
            case READ:
                itemId = PackingUtils.unpackString(in);
                break;
            case RETURN:
                return;
            default:
                break;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
            case READ:
                count = PackingUtils.unpackInt(in);
                break;
            case RETURN:
                return;
            default:
                break;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
            case READ:
                price = PackingUtils.unpackInt(in);
                break;
            case RETURN:
                return;
            default:
                break;
            }
        }
        // No RETURN case is needed, since nothing follows the last field.
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
            case READ:
                confirmed = PackingUtils.unpackBoolean(in);
                break;
            default:
                break;
            }
        }
    }

    protected void readBodyLegacy(GruntInputStream in, boolean legacy) throws IOException {
        // Each later field is read only when bytes remain and the next packed int equals 42; any
        // other int is consumed, stops the read and leaves the remaining fields at their defaults.
        if (legacy || (in.available() != 0 && PackingUtils.unpackInt(in) == 42)) {
            itemId = PackingUtils.unpackString(in);
            if (in.available() != 0 && PackingUtils.unpackInt(in) == 42) {
                count = PackingUtils.unpackInt(in);
                if (in.available() != 0 && PackingUtils.unpackInt(in) == 42) {
                    price = PackingUtils.unpackInt(in);
                    if (in.available() != 0 && PackingUtils.unpackInt(in) == 42) {
                        confirmed = PackingUtils.unpackBoolean(in);
                    }
                }
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream out) throws IOException {
        // Writes 16 before each field, the value readBody passes to shouldReadNext. The order must
        // stay itemId, count, price, confirmed to match readBody.
        out.write(16);
        PackingUtils.packString(out, itemId);
        out.write(16);
        PackingUtils.packInt(out, count);
        out.write(16);
        PackingUtils.packInt(out, price);
        out.write(16);
        PackingUtils.packBoolean(out, confirmed);
    }

    @Override
    public void writeDataV1(GruntOutputStream out) throws IOException {
        // Mirrors readBodyLegacy, with the packed int 42 placed before each field.
        PackingUtils.packInt(out, 42);
        PackingUtils.packString(out, itemId);
        PackingUtils.packInt(out, 42);
        PackingUtils.packInt(out, count);
        PackingUtils.packInt(out, 42);
        PackingUtils.packInt(out, price);
        PackingUtils.packInt(out, 42);
        PackingUtils.packBoolean(out, confirmed);
    }

}
