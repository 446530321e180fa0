/*
 * Carries six values for an experience display, four ints and then two strings, as a message with
 * two wire layouts. writeData writes the byte 16 before every field, and writeDataV1 writes a
 * packed int 42 before every field. The stream constructor reads the first byte to choose
 * readFields or readFieldsV1. Both readers fill the fields in declaration order and stop early
 * without error, so a short stream sets only a leading run of fields. Adding or reordering a field
 * means changing all four methods together.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

/**
 * Values for the experience bar of the HUD.
 */
public class UpdateEXPHud extends GruntMessage {

    private static final String MESSAGE_NAME = "UpdateEXPHud1";

    /**
     * The four Integer fields default to 0 and the two strings default to empty. These values stay
     * for every field a short stream does not reach.
     */
    public Integer expValue = 0;
    public Integer levelValue = 0;
    public Integer progress = 0;
    public Integer progressMax = 0;
    public String progressText = "";
    public String levelUpText = "";

    public UpdateEXPHud() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public UpdateEXPHud(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // One byte is always consumed here to choose the layout.
            int version = stream.read();
            switch (version) {
                case 42:
                    // The three extra reads stop at the first nonzero byte. In that case the
                    // message has no version set and all six fields keep their defaults.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // The leading marker is already consumed, so readFieldsV1 starts directly
                        // at expValue.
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
     * Each field waits for shouldReadNext. RETURN at any point leaves every remaining field
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        // Each block first checks that bytes remain, then asks shouldReadNext. READ unpacks the
        // field, RETURN ends the method, and any other result skips the field but keeps going.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.expValue = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        // For example, if the stream runs out after expValue, every remaining block sees
        // available() == 0 and sets nothing. levelValue, progress and progressMax then stay 0, and
        // both texts stay empty.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.levelValue = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.progress = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.progressMax = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        // The last two fields are strings, so they use unpackString where the four before them use
        // unpackInt.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.progressText = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.levelUpText = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }
    }

    /**
     * Each field is read only after all earlier markers matched. Every marker int checked is
     * consumed.
     */
    protected void readFieldsV1(GruntInputStream stream, boolean skipFirstMarker) throws IOException {
        // Each deeper level is entered only after a 42, so the fields fill strictly in order.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.expValue = PackingUtils.unpackInt(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.levelValue = PackingUtils.unpackInt(stream);
                // For example, if the int read here is 7 instead of 42, it is consumed. progress,
                // progressMax, progressText and levelUpText then all keep their earlier values,
                // even if more bytes follow.
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    this.progress = PackingUtils.unpackInt(stream);
                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        this.progressMax = PackingUtils.unpackInt(stream);
                        if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                            this.progressText = PackingUtils.unpackString(stream);
                            // This is the deepest check. levelUpText is reached only when all five
                            // earlier markers matched.
                            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                this.levelUpText = PackingUtils.unpackString(stream);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // There are six pairs, each a byte 16 followed by a field, in the order readFields reads
        // them.
        stream.write(16);
        PackingUtils.packInt(stream, this.expValue);
        stream.write(16);
        PackingUtils.packInt(stream, this.levelValue);
        stream.write(16);
        PackingUtils.packInt(stream, this.progress);
        stream.write(16);
        PackingUtils.packInt(stream, this.progressMax);
        stream.write(16);
        PackingUtils.packString(stream, this.progressText);
        stream.write(16);
        PackingUtils.packString(stream, this.levelUpText);
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // The int 42 is repeated before each of the six fields, matching the nesting in
        // readFieldsV1.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.expValue);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.levelValue);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.progress);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.progressMax);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.progressText);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.levelUpText);
    }
}
