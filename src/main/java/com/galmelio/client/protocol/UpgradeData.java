/*
 * Carries an age, email, gender, password and SMS flag as a message with two wire layouts.
 * writeData writes the byte 16 before each field, and writeDataV1 writes a packed int 42 before
 * each field. The stream constructor reads the first byte and passes the rest of the stream to
 * readFields or readFieldsV1. Gender travels as its enum ordinal, with -1 for null, and readers
 * map any out-of-range ordinal to null. All four methods keep the same field order: age, email,
 * gender, password, smsEnabled.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

/**
 * Account upgrade details sent by the client.
 */
public class UpgradeData extends GruntMessage {

    private static final String MESSAGE_NAME = "UpgradeData1";

    /**
     * Each field keeps its default here until a reader reaches it. gender starts as Gender.DEFAULT
     * rather than null.
     */
    public Integer age = 0;
    public String email = "";
    public Gender gender = Gender.DEFAULT;
    public String password = "";
    public Boolean smsEnabled = false;

    public UpgradeData() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public UpgradeData(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // One byte is consumed here to choose the layout.
            int version = stream.read();
            switch (version) {
                case 42:
                    // The reads stop at the first nonzero byte. In that case no version is set and
                    // every field keeps its default.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // true because the bytes for the first marker were consumed just above.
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
        // In each block, READ unpacks the field, RETURN stops the method with later fields
        // unchanged, and any other result moves on without reading.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.age = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.email = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // The ordinal is read as a plain int before it is range-checked against
                    // Gender.values().
                    int ordinal = PackingUtils.unpackInt(stream);
                    // An ordinal outside 0 to values().length - 1 gives null rather than an
                    // exception. For example, the -1 that the writers emit for a null gender reads
                    // back as null.
                    this.gender = ordinal >= 0 && ordinal < Gender.values().length ? Gender.values()[ordinal] : null;
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.password = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // smsEnabled is the only field that uses the boolean unpacking.
                    this.smsEnabled = PackingUtils.unpackBoolean(stream);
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
        // When skipFirstMarker is true the || short-circuits, so age is read with no marker or
        // availability check.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.age = PackingUtils.unpackInt(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.email = PackingUtils.unpackString(stream);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    // The same range check as readFields applies, so an out-of-range ordinal sets
                    // gender to null.
                    int ordinal = PackingUtils.unpackInt(stream);
                    this.gender = ordinal >= 0 && ordinal < Gender.values().length ? Gender.values()[ordinal] : null;
                    // password and smsEnabled are set only after gender's ordinal has been read,
                    // even if that ordinal mapped to null.
                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        this.password = PackingUtils.unpackString(stream);
                        if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                            this.smsEnabled = PackingUtils.unpackBoolean(stream);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        stream.write(16);
        PackingUtils.packInt(stream, this.age);
        stream.write(16);
        PackingUtils.packString(stream, this.email);
        stream.write(16);
        // Writes -1 for a null gender, because a null has no ordinal. Both readers map -1 back to
        // null.
        PackingUtils.packInt(stream, this.gender == null ? -1 : this.gender.ordinal());
        stream.write(16);
        PackingUtils.packString(stream, this.password);
        stream.write(16);
        PackingUtils.packBoolean(stream, this.smsEnabled);
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.age);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.email);
        PackingUtils.packInt(stream, 42);
        // Uses the same null-to-minus-one rule as writeData, so both layouts round-trip a null
        // gender.
        PackingUtils.packInt(stream, this.gender == null ? -1 : this.gender.ordinal());
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.password);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packBoolean(stream, this.smsEnabled);
    }
}
