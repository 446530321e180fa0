/*
 * Carries the removal of a map element: its id, a nested location, a layer id and a map name, in
 * two layouts. The reading constructor looks at the first byte. An empty stream or 42 plus three
 * zero bytes gives V1, 43 gives the other form, and anything else throws. It then calls
 * readV1Fields or readFields, which fill the fields in the order writeDataV1 and writeData write
 * them. The location travels as a group in one form and through LocationMessage's own V1 methods
 * in the other.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.ReadAction;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class MapElementRemovedMessage extends GruntMessage {
    private static final String messageName = "MapElementRemoved1";

    public String elementId = "";

    /**
     * Holds its own mapName, separate from the top-level mapName field; each is written on its
     * own.
     */
    public LocationMessage location = new LocationMessage();

    public String layerId = "";

    /**
     * Defaults to "map", the value kept when a stream ends or stops before this last field.
     */
    public String mapName = "map";

    public MapElementRemovedMessage() {
        super(messageName);
    }

    public MapElementRemovedMessage(GruntInputStream reader) throws IOException {
        super(messageName, reader);
        if (reader.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = reader.read();
            if (version == 42) {
                byte padding = (byte) reader.read();
                if (padding == 0) {
                    padding = (byte) reader.read();
                    if (padding == 0) {
                        padding = (byte) reader.read();
                        if (padding == 0) {
                            this.setVersion(GruntVersion.V1);
                            // The 42 already read counts for elementId, so tagAlreadyRead is true
                            // and no further 42 is expected before it.
                            this.readV1Fields(reader, true);
                        }
                    }
                }
            } else {
                if (version != 43) {
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
                }

                this.readFields(reader);
            }
        }
    }

    /**
     * Each of the four top-level fields, and each of the three values inside the location group,
     * is read only while bytes remain and shouldReadNext returns READ.
     */
    protected void readFields(GruntInputStream reader) throws IOException {
        if (reader.available() != 0) {
            ReadAction shouldRead = this.shouldReadNext((byte) 16, reader);
            switch(shouldRead) {
            case READ:
                this.elementId = PackingUtils.unpackString(reader);
                break;
            case RETURN:
                return;
            }
        }

        if (reader.available() != 0) {
            ReadAction shouldRead = this.shouldReadNext((byte) 16, reader);
            switch(shouldRead) {
            case READ:
                // The group is entered and a fresh LocationMessage created on every READ here, so
                // the old location is replaced even if the group yields no values.
                reader.enterGroup();
                this.location = new LocationMessage();
                if (reader.available() != 0) {
                    shouldRead = this.shouldReadNext((byte) 16, reader);
                    switch(shouldRead) {
                    case READ:
                        this.location.latitude = PackingUtils.unpackFloat(reader);
                        break;
                    case RETURN:
                        // A RETURN inside the group ends the whole method, not just the group, so
                        // layerId and mapName keep their defaults.
                        return;
                    }
                }

                if (reader.available() != 0) {
                    shouldRead = this.shouldReadNext((byte) 16, reader);
                    switch(shouldRead) {
                    case READ:
                        this.location.longitude = PackingUtils.unpackFloat(reader);
                        break;
                    case RETURN:
                        return;
                    }
                }

                if (reader.available() != 0) {
                    shouldRead = this.shouldReadNext((byte) 16, reader);
                    switch(shouldRead) {
                    case READ:
                        this.location.mapName = PackingUtils.unpackString(reader);
                        break;
                    case RETURN:
                        return;
                    }
                }

                reader.exitGroup();
                break;
            case RETURN:
                return;
            }
        }

        if (reader.available() != 0) {
            ReadAction shouldRead = this.shouldReadNext((byte) 16, reader);
            switch(shouldRead) {
            case READ:
                this.layerId = PackingUtils.unpackString(reader);
                break;
            case RETURN:
                return;
            }
        }

        // No break is needed after this last field because the labels that follow are empty.
        if (reader.available() != 0) {
            ReadAction shouldRead = this.shouldReadNext((byte) 16, reader);
            switch(shouldRead) {
            case READ:
                this.mapName = PackingUtils.unpackString(reader);
            case RETURN:
            default:
            }
        }
    }

    /**
     * Works as a chain of 42 checks. elementId needs none when tagAlreadyRead is true, and each
     * later field is read only if the next packed int is 42. For example, if a non-42 int follows
     * the location, it is consumed and layerId and mapName keep "" and "map".
     */
    protected void readV1Fields(GruntInputStream reader, boolean tagAlreadyRead) throws IOException {
        if (tagAlreadyRead || reader.available() != 0 && PackingUtils.unpackInt(reader) == 42) {
            this.elementId = PackingUtils.unpackString(reader);
            if (reader.available() != 0 && PackingUtils.unpackInt(reader) == 42) {
                this.location = new LocationMessage();
                this.location.readFieldsV1(reader, false);
                if (reader.available() != 0 && PackingUtils.unpackInt(reader) == 42) {
                    this.layerId = PackingUtils.unpackString(reader);
                    if (reader.available() != 0 && PackingUtils.unpackInt(reader) == 42) {
                        this.mapName = PackingUtils.unpackString(reader);
                    }
                }
            }
        }

    }

    /**
     * Writes a 16 byte before each top-level field and before each value inside the location
     * group, the order readFields expects. location must not be null.
     */
    @Override
    public void writeData(GruntOutputStream writer) throws IOException {
        writer.write((byte) 16);
        PackingUtils.packString(writer, this.elementId);
        writer.write((byte) 16);
        writer.enterGroup();
        writer.write((byte) 16);
        PackingUtils.packFloat(writer, this.location.latitude);
        writer.write((byte) 16);
        PackingUtils.packFloat(writer, this.location.longitude);
        writer.write((byte) 16);
        PackingUtils.packString(writer, this.location.mapName);
        writer.exitGroup();
        writer.write((byte) 16);
        PackingUtils.packString(writer, this.layerId);
        writer.write((byte) 16);
        PackingUtils.packString(writer, this.mapName);
    }

    /**
     * Uses a packed 42 where writeData writes 16, and hands the location to
     * LocationMessage.writeDataV1.
     */
    @Override
    public void writeDataV1(GruntOutputStream writer) throws IOException {
        PackingUtils.packInt(writer, 42);
        PackingUtils.packString(writer, this.elementId);
        PackingUtils.packInt(writer, 42);
        this.location.writeDataV1(writer);
        PackingUtils.packInt(writer, 42);
        PackingUtils.packString(writer, this.layerId);
        PackingUtils.packInt(writer, 42);
        PackingUtils.packString(writer, this.mapName);
    }
}
