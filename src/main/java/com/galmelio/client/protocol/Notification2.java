package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;

import java.io.IOException;

/**
 * Notification. No caller reads any field, so it carries none.
 */
public class Notification2 extends GruntMessage {

    private static final String MESSAGE_NAME = "Notification1";

    public Notification2() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public Notification2(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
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
        // This message carries no fields.
    }

    protected void readFieldsV1(GruntInputStream stream, boolean skipFirstMarker) throws IOException {
        // This message carries no fields.
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
    }
}
