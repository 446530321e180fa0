/*
 * Represents a request with no payload. Building it from a stream only settles which wire format
 * was seen, and all four read and write methods are empty. The message is therefore identified by
 * its name alone.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;

import java.io.IOException;

/**
 * Asks the server for an auth challenge; the answer is an AuthChallengeMessage.
 */
public class RequestAuthChallenge extends GruntMessage {

    private static final String MESSAGE_NAME = "RequestAuthChallenge1";

    public RequestAuthChallenge() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public RequestAuthChallenge(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        // A stream with no bytes left after the base constructor marks the message V1 without
        // reading anything.
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
                    // The && chain stops at the first nonzero byte, and then no version is set.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        this.readFieldsV1(stream, true);
                    }
                    break;
                // The 43 branch calls the empty readFields and sets no version, leaving whatever
                // the base constructor set.
                case 43:
                    this.readFields(stream);
                    break;
                default:
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    protected void readFields(GruntInputStream stream) throws IOException {
        // This message carries no fields.
    }

    protected void readFieldsV1(GruntInputStream stream, boolean skipFirstMarker) throws IOException {
        // This message carries no fields.
    }

    /**
     * Both writers are empty. Whatever precedes the body must still give the receiving constructor
     * either no bytes or a first byte of 42 or 43, or it throws.
     */
    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
    }
}
