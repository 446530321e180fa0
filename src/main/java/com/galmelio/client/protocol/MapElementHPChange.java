/*
 * Reports a hit point change for one map element: its id, the change, current and maximum health,
 * and the map name. The stream constructor reads a format byte and delegates to readFieldsV1 or
 * readFields, which assign the five public fields in a fixed order. writeDataV1 and writeData
 * write them in that order, so reader and writer must change together. Either reader may stop
 * partway, and the fields it did not reach keep their starting values.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

/**
 * Hit point change of a map element.
 */
public class MapElementHPChange extends GruntMessage {

    private static final String MESSAGE_NAME = "MapElementHPChange1";

    /**
     * These hold an empty string or 0 until a read or the caller assigns them.
     */
    public String elementId = "";
    public Integer hpDelta = 0;
    public Integer health = 0;
    public Integer maxHealth = 0;
    public String mapName = "";

    /**
     * Creates an outgoing message whose fields all hold their starting values.
     */
    public MapElementHPChange() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public MapElementHPChange(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        // With no bytes left after the superclass constructor, the message is V1 and no field is
        // read.
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
                    // The reads short-circuit: a byte other than 0 ends the test at once, so 42
                    // then 3 consumes two bytes, sets no version and reads no field.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        // The four bytes just matched count as the first marker, hence true.
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    this.readFields(stream);
                    break;
                default:
                    // Any first byte besides 42 and 43, say 0, ends construction with this
                    // unchecked exception.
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
            // A result other than READ or RETURN falls out of the switch, so elementId keeps its
            // value and hpDelta is tried next.
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.elementId = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.hpDelta = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.health = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.maxHealth = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.mapName = PackingUtils.unpackString(stream);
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
        // Precedence makes this skipFirstMarker || (available() != 0 && unpackInt == 42);
        // unpackInt runs only when skipFirstMarker is false.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.elementId = PackingUtils.unpackString(stream);
            // Every marker checked is consumed, so a wrong marker before health drops health,
            // maxHealth and mapName while keeping elementId and hpDelta.
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.hpDelta = PackingUtils.unpackInt(stream);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    this.health = PackingUtils.unpackInt(stream);
                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        this.maxHealth = PackingUtils.unpackInt(stream);
                        if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                            this.mapName = PackingUtils.unpackString(stream);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // Each 16 is the marker readFields hands to shouldReadNext before the field after it.
        stream.write(16);
        PackingUtils.packString(stream, this.elementId);
        stream.write(16);
        PackingUtils.packInt(stream, this.hpDelta);
        stream.write(16);
        PackingUtils.packInt(stream, this.health);
        stream.write(16);
        PackingUtils.packInt(stream, this.maxHealth);
        stream.write(16);
        PackingUtils.packString(stream, this.mapName);
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // An int 42 goes before each of the five fields, and readFieldsV1 checks each one in turn.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.elementId);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.hpDelta);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.health);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.maxHealth);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.mapName);
    }
}
