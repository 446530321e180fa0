/*
 * Decodes and encodes a waypoint-add message carrying a name and a nested LocationMessage with
 * latitude, longitude and map name. The stream constructor picks the layout from the first byte:
 * 42 plus three zero bytes leads to readDataV1, and 43 leads to readFields. readFields expects the
 * name and then the location group, in the same order writeData emits them, so the two must change
 * together.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class WaypointAddMessage extends GruntMessage {
    
    private static final String messageName = "WaypointAdd1";
    
    public String name = "";
    /**
     * Starts as a fresh instance so writeData can dereference it even when no location was parsed.
     */
    public LocationMessage waypoint = new LocationMessage();
    
    public WaypointAddMessage() {
        super(messageName);
    }
    
    public WaypointAddMessage(GruntInputStream in) throws IOException {
        super(messageName, in);
        
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int id = in.read();
            
            if (id == 42) {
                // Expect 3 subsequent 0 bytes
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    
                    readDataV1(in, true);
                }
            } else if (id == 43) {
                readFields(in);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + id + "'");
            }
        }
    }

    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
            case READ:
                name = PackingUtils.unpackString(in);
                break;
            case RETURN:
                return;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
            case READ:
                // The location fields sit inside a group entered here and exited after the map
                // name; a RETURN from any inner field leaves the method before exitGroup is
                // reached.
                in.enterGroup();
                // A new object means location fields absent from the stream keep LocationMessage's
                // own defaults.
                waypoint = new LocationMessage();

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        waypoint.latitude = PackingUtils.unpackFloat(in);
                        break;
                    case RETURN:
                        return;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        waypoint.longitude = PackingUtils.unpackFloat(in);
                        break;
                    case RETURN:
                        return;
                    }
                }

                if (in.available() != 0) {
                    switch (shouldReadNext(16, in)) {
                    case READ:
                        waypoint.mapName = PackingUtils.unpackString(in);
                        break;
                    case RETURN:
                        return;
                    }
                }

                in.exitGroup();
                break;
            case RETURN:
                return;
            }
        }
    }
    
    protected void readDataV1(GruntInputStream in, boolean isRootField) throws IOException {
        // The name is read once the root or marker check passes; the location follows only if
        // another packed int equal to 42 is present, and otherwise waypoint keeps its initial
        // instance.
        if (isRootField || in.available() != 0 && PackingUtils.unpackInt(in) == 42) {
            name = PackingUtils.unpackString(in);

            if (in.available() != 0 && PackingUtils.unpackInt(in) == 42) {
                waypoint = new LocationMessage();
                waypoint.readFieldsV1(in, false);
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream out) throws IOException {
        out.write(16);
        PackingUtils.packString(out, name);

        out.write(16);
        // Each location field gets its own tag 16 inside the group, mirroring the three nested
        // checks in readFields.
        out.enterGroup();
        out.write(16);
        PackingUtils.packFloat(out, waypoint.latitude);

        out.write(16);
        PackingUtils.packFloat(out, waypoint.longitude);

        out.write(16);
        PackingUtils.packString(out, waypoint.mapName);
        out.exitGroup();
    }

    @Override
    public void writeDataV1(GruntOutputStream out) throws IOException {
        PackingUtils.packInt(out, 42);
        PackingUtils.packString(out, name);

        // This 42 matches the marker that readDataV1 checks before reading the location.
        PackingUtils.packInt(out, 42);
        waypoint.writeDataV1(out);
    }
}
