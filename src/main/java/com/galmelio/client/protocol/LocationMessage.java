/*
 * Carries a latitude, a longitude and a map name as the message named "Location1". The stream
 * constructor reads the first byte to choose the parser: 42 with three zero bytes gives V1 and
 * readFieldsV1, and 43 gives readFields. An empty stream leaves the defaults 0.0, 0.0 and "map"
 * and sets V1, while any other first byte throws. writeData tags each field with the byte 16, and
 * writeDataV1 puts a packed 42 before each field, always in the order latitude, longitude,
 * mapName.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class LocationMessage extends GruntMessage {

    private static final String messageName = "Location1";

    /**
     * The latitude of the location.
     */
    public Float latitude = 0.0F;

    /**
     * The longitude of the location.
     */
    public Float longitude = 0.0F;

    /**
     * The name of the map to display.
     */
    public String mapName = "map";

    public LocationMessage() {
        super(messageName);
    }

    public LocationMessage(GruntInputStream stream) throws IOException {
        super(messageName, stream);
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

    /**
     * Reads up to three fields in the writers' order, each only while bytes remain. A RETURN from
     * shouldReadNext stops early, so fields after that point keep their defaults.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.latitude = PackingUtils.unpackFloat(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.longitude = PackingUtils.unpackFloat(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.mapName = PackingUtils.unpackString(stream);
                default:
            }
        }

    }

    /**
     * Each field after latitude needs remaining bytes plus a packed 42, and a failed check ends
     * parsing. Example: latitude, 42, longitude and then the end of the stream sets both
     * coordinates and leaves mapName as "map".
     */
    protected void readFieldsV1(GruntInputStream stream, boolean skipFirstMarker) throws IOException {
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.latitude = PackingUtils.unpackFloat(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                this.longitude = PackingUtils.unpackFloat(stream);
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    this.mapName = PackingUtils.unpackString(stream);
                    return;
                }

            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // Every field is tagged with the byte 16, which readFields expects through shouldReadNext
        // before each field.
        stream.write(16);
        PackingUtils.packFloat(stream, this.latitude);
        stream.write(16);
        PackingUtils.packFloat(stream, this.longitude);
        stream.write(16);
        PackingUtils.packString(stream, this.mapName);
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        PackingUtils.packInt(stream, 42);
        PackingUtils.packFloat(stream, this.latitude);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packFloat(stream, this.longitude);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.mapName);
    }
}
