/*
 * Moves a notification's text and key between client and server as a grunt message in two wire
 * formats. The stream constructor reads one version byte and hands the rest to readFields or
 * readFieldsV1. writeData and writeDataV1 produce the matching layouts, text first and key second,
 * so all four methods must keep that field order in step. Any field the stream does not reach
 * keeps its empty-string default.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

/**
 * A notice from the server for the notification bar: its text, and the bar's key for it ("key" or
 * "key:banner"), so a screen can dismiss it (e.g. "_inbox").
 */
public class Notification2 extends GruntMessage {

    /**
     * Both constructors pass this same name to the superclass, so a message built empty and one
     * read from a stream share it.
     */
    private static final String MESSAGE_NAME = "Notification1";

    /**
     * Both fields start as empty strings rather than null, so an empty stream or one that ends
     * early still leaves usable values.
     */
    public String text = "";
    public String key = "";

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
                    // The && chain stops at the first non-zero byte, so 42 followed by 5 consumes
                    // only two bytes. In that case no version is set, no field is read, and both
                    // fields keep their defaults.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    // Unlike the 42 branch, this branch sets no version.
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
        if (stream.available() != 0) {
            // A result that is neither READ nor RETURN skips the text but still goes on to try the
            // key.
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.text = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.key = PackingUtils.unpackString(stream);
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
        // && binds tighter than ||, so when skipFirstMarker is true no marker is read or checked
        // and text is unpacked at once. The constructor passes true because it has already
        // consumed the 42 and three zero bytes.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.text = PackingUtils.unpackString(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.key = PackingUtils.unpackString(stream);
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // Each field is preceded by the byte 16, the same value readFields passes to
        // shouldReadNext for every field.
        stream.write(16);
        PackingUtils.packString(stream, this.text);
        stream.write(16);
        PackingUtils.packString(stream, this.key);
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // The int 42 before each field is the marker readFieldsV1 compares against. If one is
        // dropped, every later field is left at its default when the stream is read back.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.text);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.key);
    }
}
