/*
 * Converts a drawable layer's name, path points, per-segment visibility flags, two integers and
 * two booleans in two wire layouts, chosen by the stream constructor's first byte. In the
 * marker-byte layout (readFields and writeData), each field follows a 16 marker and points is a
 * group written column by column. In V1 (readFieldsV1 and writeDataV1), each field follows an int
 * 42 marker and each point writes its own V1 record. Each reader must keep its writer's field
 * order, and both readers stop early on a short stream, leaving later fields at their defaults.
 * text and type never go over the wire.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One drawable layer: an image name, a path of points with per-segment visibility, two style
 * integers and two flags.
 */
public class DisplayLayer extends GruntMessage {

    private static final String messageName = "DisplayLayer1";

    public String name = "";
    /**
     * Starts as an empty list, so the writers can call size() and loop even when nothing was read.
     */
    public List<LocationMessage> points = new ArrayList<>(0);
    /**
     * Both layouts carry this as a count followed by that many booleans, not as a group. Nothing
     * here ties its length to the length of points.
     */
    public List<Boolean> visibleSegments = new ArrayList<>(0);
    /**
     * color, styleIndex, hasFlag and touchable are boxed and the writers unbox them, so all four
     * must be non-null before writeData or writeDataV1 is called.
     */
    public Integer color = 0;
    public Integer styleIndex = 0;
    public Boolean hasFlag = false;
    public Boolean touchable = false;
    /**
     * Not on the wire: set only on layers the client makes itself (text layers).
     */
    public String text = "";
    /**
     * Like text, type is neither read nor written here, so a decoded layer always has type 0.
     */
    public Integer type = 0;

    public DisplayLayer() {
        super(messageName);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public DisplayLayer(GruntInputStream stream) throws IOException {
        super(messageName, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
                    // A non-zero byte among these three leaves every field at its default and no
                    // version set, and raises no error.
                    if (stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
                        this.setVersion(GruntVersion.V1);
                        this.readFieldsV1(stream, true);
                    }
                    break;
                case 43:
                    this.readFields(stream);
                    break;
                default:
                    // RuntimeException is unchecked, so a caller that catches only IOException
                    // does not catch this.
                    throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Reads the fields in declaration order, each after a 16 marker. Lists of messages are groups:
     * the counts first, then one column per element field. RETURN leaves the remaining fields
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.name = PackingUtils.unpackString(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    // The points group holds the count, then latitude, longitude and mapName
                    // columns, each a full pass over the list. For two points the stream holds
                    // count 2, marker, lat0, lat1, marker, lon0, lon1, marker, map0, map1.
                    stream.enterGroup();
                    int pointsCount = PackingUtils.unpackInt(stream);
                    // All LocationMessage objects exist before any column is read, so a column
                    // that never arrives leaves that field at LocationMessage defaults on every
                    // point.
                    this.points = new ArrayList<>(pointsCount);
                    for (int i = 0; i < pointsCount; i++) {
                        this.points.add(new LocationMessage());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (LocationMessage location : this.points) {
                                    location.latitude = PackingUtils.unpackFloat(stream);
                                }
                                break;
                            }
                            case RETURN:
                                // A RETURN inside the group ends the whole read, so
                                // visibleSegments and everything after it keep their current
                                // values, and exitGroup is not reached.
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (LocationMessage location : this.points) {
                                    location.longitude = PackingUtils.unpackFloat(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ: {
                                for (LocationMessage location : this.points) {
                                    location.mapName = PackingUtils.unpackString(stream);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                        }
                    }
                    // This closes the points group. visibleSegments follows at the outer level.
                    stream.exitGroup();
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    // No enterGroup here: the count and the booleans follow the marker directly,
                    // as writeData emits them.
                    int visibleSegmentsCount = PackingUtils.unpackInt(stream);
                    this.visibleSegments = new ArrayList<>(visibleSegmentsCount);
                    for (int i = 0; i < visibleSegmentsCount; i++) {
                        this.visibleSegments.add(PackingUtils.unpackBoolean(stream));
                    }
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.color = PackingUtils.unpackInt(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.styleIndex = PackingUtils.unpackInt(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.hasFlag = PackingUtils.unpackBoolean(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ: {
                    this.touchable = PackingUtils.unpackBoolean(stream);
                    break;
                }
                case RETURN:
                    return;
            }
        }
    }

    /**
     * Each field is read only after all earlier int 42 markers matched; a missing or different
     * marker ends reading, and that marker int is consumed.
     */
    protected void readFieldsV1(GruntInputStream stream, boolean skipFirstMarker) throws IOException {
        // Each level of nesting guards the next field. For example, a stream that ends right after
        // color leaves styleIndex, hasFlag and touchable at their defaults. A marker of 7 in place
        // of 42 before styleIndex is consumed and stops reading in the same way.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.name = PackingUtils.unpackString(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                // Points are stored row by row here. Each point is decoded through
                // LocationMessage.readFieldsV1 with false, as the nested readers shown check their
                // own leading marker, which matches location.writeDataV1 in writeDataV1.
                int pointsCount = PackingUtils.unpackInt(stream);
                this.points = new ArrayList<>(pointsCount);
                for (int i = 0; i < pointsCount; i++) {
                    LocationMessage location = new LocationMessage();
                    location.readFieldsV1(stream, false);
                    this.points.add(location);
                }
                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                    int visibleSegmentsCount = PackingUtils.unpackInt(stream);
                    this.visibleSegments = new ArrayList<>(visibleSegmentsCount);
                    for (int i = 0; i < visibleSegmentsCount; i++) {
                        // The booleans are read inline after their count, with no per-element
                        // marker.
                        this.visibleSegments.add(PackingUtils.unpackBoolean(stream));
                    }
                    if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                        this.color = PackingUtils.unpackInt(stream);
                        if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                            this.styleIndex = PackingUtils.unpackInt(stream);
                            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                this.hasFlag = PackingUtils.unpackBoolean(stream);
                                if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                                    this.touchable = PackingUtils.unpackBoolean(stream);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        // The field order must match readFields: name, then the points group, visibleSegments,
        // color, styleIndex, hasFlag and touchable.
        stream.write(16);
        PackingUtils.packString(stream, this.name);
        stream.write(16);
        stream.enterGroup();
        // The group begins with the count and no marker, matching the unpackInt that follows
        // enterGroup in readFields.
        PackingUtils.packInt(stream, this.points.size());
        stream.write(16);
        for (LocationMessage location : this.points) {
            PackingUtils.packFloat(stream, location.latitude);
        }
        stream.write(16);
        for (LocationMessage location : this.points) {
            PackingUtils.packFloat(stream, location.longitude);
        }
        stream.write(16);
        for (LocationMessage location : this.points) {
            PackingUtils.packString(stream, location.mapName);
        }
        stream.exitGroup();
        stream.write(16);
        // The count comes first, then one boolean per element inline, with no group.
        PackingUtils.packInt(stream, this.visibleSegments.size());
        for (Boolean flag : this.visibleSegments) {
            PackingUtils.packBoolean(stream, flag);
        }
        stream.write(16);
        PackingUtils.packInt(stream, this.color);
        stream.write(16);
        PackingUtils.packInt(stream, this.styleIndex);
        stream.write(16);
        PackingUtils.packBoolean(stream, this.hasFlag);
        stream.write(16);
        PackingUtils.packBoolean(stream, this.touchable);
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // In the V1 layout an int 42 comes before every field, and points are written whole, one
        // at a time, rather than by column.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.name);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.points.size());
        for (LocationMessage location : this.points) {
            // Each point writes its own V1 record, which readFieldsV1 decodes one point at a time
            // through LocationMessage.readFieldsV1.
            location.writeDataV1(stream);
        }
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.visibleSegments.size());
        for (Boolean flag : this.visibleSegments) {
            PackingUtils.packBoolean(stream, flag);
        }
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.color);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.styleIndex);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packBoolean(stream, this.hasFlag);
        PackingUtils.packInt(stream, 42);
        PackingUtils.packBoolean(stream, this.touchable);
    }
}
