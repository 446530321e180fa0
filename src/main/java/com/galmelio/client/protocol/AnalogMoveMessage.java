/*
 * Carries one location, made of a latitude, a longitude and a map name, in two wire layouts. The
 * reading constructor checks the first byte. An empty stream keeps the default location; 42
 * followed by three zero bytes selects the V1 layout read by readV1Fields; 43 selects the layout
 * read by readFields; any other value throws. writeDataV1 and writeData emit the same two layouts,
 * so each writer must stay in step with its reader.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.ReadAction;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class AnalogMoveMessage extends GruntMessage {
    private static final String messageName = "AnalogMove1";

    /**
     * Both readers put a fresh LocationMessage here before filling it, so values from a read are
     * never mixed with older ones.
     */
    public LocationMessage location = new LocationMessage();

    public AnalogMoveMessage() {
        super(messageName);
    }

    public AnalogMoveMessage(GruntInputStream reader) throws IOException {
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
                            // The 42 has already been consumed, so tagAlreadyRead is true and
                            // readV1Fields does not look for another 42 before the location.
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
     * The location is a nested group behind one entry checked with shouldReadNext and 16. Inside
     * the group, latitude, longitude and mapName each need bytes left and a READ. A RETURN at any
     * inner step ends the method and keeps what was read so far; other verdicts skip one value.
     * Example: a group holding only latitude leaves longitude and mapName as a new LocationMessage
     * sets them.
     */
    protected void readFields(GruntInputStream reader) throws IOException {
        if (reader.available() != 0) {
            ReadAction shouldRead = this.shouldReadNext((byte) 16, reader);
            switch (shouldRead) {
                case READ:
                    reader.enterGroup();
                    this.location = new LocationMessage();
                    if (reader.available() != 0) {
                        shouldRead = this.shouldReadNext((byte) 16, reader);
                        switch (shouldRead) {
                            case READ:
                                this.location.latitude = PackingUtils.unpackFloat(reader);
                                break;
                            case RETURN:
                                return;
                        }
                    }

                    if (reader.available() != 0) {
                        shouldRead = this.shouldReadNext((byte) 16, reader);
                        switch (shouldRead) {
                            case READ:
                                this.location.longitude = PackingUtils.unpackFloat(reader);
                                break;
                            case RETURN:
                                return;
                        }
                    }

                    if (reader.available() != 0) {
                        shouldRead = this.shouldReadNext((byte) 16, reader);
                        switch (shouldRead) {
                            case READ:
                                this.location.mapName = PackingUtils.unpackString(reader);
                                break;
                            case RETURN:
                                return;
                        }
                    }

                    reader.exitGroup();
                    break;
            }
        }
    }

    /**
     * When tagAlreadyRead is false and the next packed int is not 42, that int is still consumed
     * and the existing location is kept.
     */
    protected void readV1Fields(GruntInputStream reader, boolean tagAlreadyRead) throws IOException {
        if (tagAlreadyRead || reader.available() != 0 && PackingUtils.unpackInt(reader) == 42) {
            this.location = new LocationMessage();
            this.location.readFieldsV1(reader, false);
        }

    }

    /**
     * Mirrors readFields: a 16 byte goes before the group and before each inner value, and
     * location must not be null.
     */
    @Override
    public void writeData(GruntOutputStream writer) throws IOException {
        writer.write((byte) 16);
        writer.enterGroup();
        writer.write((byte) 16);
        PackingUtils.packFloat(writer, this.location.latitude);
        writer.write((byte) 16);
        PackingUtils.packFloat(writer, this.location.longitude);
        writer.write((byte) 16);
        PackingUtils.packString(writer, this.location.mapName);
        writer.exitGroup();
    }

    @Override
    public void writeDataV1(GruntOutputStream writer) throws IOException {
        PackingUtils.packInt(writer, 42);
        this.location.writeDataV1(writer);
    }
}
