/*
 * Carries an error text and an ErrorType as the message named "ErrorResponse1". The stream
 * constructor reads the first byte: 42 with three zero bytes selects V1 and readFieldsV1, 43
 * selects readFields, an empty stream gives V1 with defaults, and any other byte throws. The type
 * goes on the wire as its enum ordinal, with -1 standing for null, and each reader maps the
 * ordinal back through ErrorType.values().
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

/**
 * The result of processing a message if the processing failed.
 */
public class ErrorResponse extends GruntMessage {

    private static final String messageName = "ErrorResponse1";

    /**
     * Details on the error
     */
    public String message = "";

    /**
     * The type of error
     */
    public ErrorType errorType;

    public ErrorResponse() {
        super(messageName);
        this.errorType = ErrorType.DEFAULT;
    }

    public ErrorResponse(GruntInputStream stream) throws IOException {
        super(messageName, stream);
        // DEFAULT is set before anything is read, so a stream that ends before the type field
        // leaves errorType at DEFAULT rather than null.
        this.errorType = ErrorType.DEFAULT;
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
                    this.message = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    int ordinal = PackingUtils.unpackInt(stream);
                    // The ordinal is mapped back by its position in values(); any value out of
                    // range, such as the -1 written for null, becomes null. Because of this,
                    // reordering the ErrorType constants changes what an ordinal already sent
                    // decodes to.
                    this.errorType = ordinal >= 0 && ordinal < ErrorType.values().length ? ErrorType.values()[ordinal] : null;
                default:
            }
        }

    }

    protected void readFieldsV1(GruntInputStream stream, boolean skipFirstMarker) throws IOException {
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.message = PackingUtils.unpackString(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                int ordinal = PackingUtils.unpackInt(stream);
                this.errorType = ordinal >= 0 && ordinal < ErrorType.values().length ? ErrorType.values()[ordinal] : null;
                return;
            }

        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        stream.write(16);
        PackingUtils.packString(stream, this.message);
        stream.write(16);
        // Null is written as -1 so that both readers turn it back into null instead of some
        // constant.
        PackingUtils.packInt(stream, this.errorType == null ? -1 : this.errorType.ordinal());
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.message);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.errorType == null ? -1 : this.errorType.ordinal());
    }
}
