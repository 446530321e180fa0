/*
 * Carries one skill level across the same two wire layouts as the other messages here: a level
 * number, name, description, quantity, points, and owned and selectable flags. The stream
 * constructor reads a leading byte and hands the rest either to readFieldsV1, for the layout with
 * an int marker before each field, or to readFields, for the layout with the value 16 before each
 * field. writeData and writeDataV1 emit the fields in the exact order the readers expect. A new
 * field therefore has to go at the end of all four methods together.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

/**
 * One level of a skill.
 */
public class LevelInfo extends GruntMessage {

    /**
     * Passed to GruntMessage by both constructors.
     */
    private static final String MESSAGE_NAME = "LevelInfo1";

    /**
     * Any field the stream does not reach keeps its default. The boxed fields start non-null, so a
     * freshly built instance can be written without reading anything first.
     */
    public Integer level = 0;
    public String name = "";
    public String description = "";
    public Integer quantity = 0;
    public Integer points = 0;
    public Boolean owned = false;
    public Boolean selectable = false;

    public LevelInfo() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public LevelInfo(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // The first byte chooses the layout: 42 followed by three zero bytes selects V1, and
            // 43 selects the layout with the value 16 before each field.
            int version = stream.read();
            switch (version) {
                case 42:
                    // The four bytes consumed here take the place of the first marker check, so
                    // readFieldsV1 is told to skip it.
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

    /**
     * Each field waits for shouldReadNext. RETURN at any point leaves every remaining field
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        // Seven flat fields, each behind a shouldReadNext(16) check. This message has no lists,
        // counts or groups, so no enterGroup or exitGroup appears.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.level = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.name = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.description = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.quantity = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.points = PackingUtils.unpackInt(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        // owned and selectable are the two boolean fields and come last. A stream that ends after
        // points leaves both false.
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.owned = PackingUtils.unpackBoolean(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.selectable = PackingUtils.unpackBoolean(stream);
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
        // With skipFirstMarker true, no marker is read before level. For example, a stream holding
        // level, a 42, name and then nothing more sets only level and name and leaves the other
        // five at their defaults.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.level = PackingUtils.unpackInt(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.name = PackingUtils.unpackString(stream);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    this.description = PackingUtils.unpackString(stream);
                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        this.quantity = PackingUtils.unpackInt(stream);
                        if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                            this.points = PackingUtils.unpackInt(stream);
                            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                this.owned = PackingUtils.unpackBoolean(stream);
                                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                    this.selectable = PackingUtils.unpackBoolean(stream);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the value 16 followed by each value, for all seven fields in readFields order,
     * without any group.
     */
    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        stream.write(16);
        PackingUtils.packInt(stream, this.level);
        stream.write(16);
        PackingUtils.packString(stream, this.name);
        stream.write(16);
        PackingUtils.packString(stream, this.description);
        stream.write(16);
        PackingUtils.packInt(stream, this.quantity);
        stream.write(16);
        PackingUtils.packInt(stream, this.points);
        stream.write(16);
        PackingUtils.packBoolean(stream, this.owned);
        stream.write(16);
        PackingUtils.packBoolean(stream, this.selectable);
    }

    /**
     * Puts 42 before every field, the first one included, which matches readFieldsV1 called with
     * skipFirstMarker false.
     */
    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.level);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.name);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.description);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.quantity);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.points);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packBoolean(stream, this.owned);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packBoolean(stream, this.selectable);
    }
}
