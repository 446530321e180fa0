/*
 * Holds a character-creation request and converts it to and from a Grunt byte stream in two
 * layouts. The stream constructor reads one leading byte: 42 followed by three zero bytes selects
 * the V1 layout handled by readDataV1, 43 selects the tagged layout handled by readData, and any
 * other value throws. The tagged layout puts a 16 tag before each field and nests the location's
 * three fields inside a stream group. The V1 layout puts a packed 42 before each field and stops
 * at the first marker that is absent. Each writer emits the fields in the same order its reader
 * expects them, and a reader leaves any field it does not reach at its initializer value.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class CreateCharacter extends GruntMessage {

    /**
     * Every field keeps its initializer value when reading stops before reaching it, so a short
     * stream still yields a usable object; for example, spawnPoint stays "None".
     */
    public String name = "";

    public String clientKey = "";

    /**
     * Starts non-null so that writeData and writeDataV1 can dereference it on an object that was
     * built with the no-argument constructor and never read.
     */
    public LocationMessage location = new LocationMessage();

    public String password = "";

    public Integer age = 0;

    public Gender gender = Gender.DEFAULT;

    public String deviceId = "";

    public String spawnPoint = "None";

    public Boolean autoAssign = false;

    public String appVersion = "";

    public String faction = "";

    public String homeland = "";

    public String starter = "";

    public String region = "";

    /**
     * DEFAULT stays in place whenever the stream ends before the last field.
     */
    public PlatformType platform = PlatformType.DEFAULT;


    /**
     * Passed to both GruntMessage constructors as the message's type name.
     */
    private static final String typeName = "CreateCharacter1";

    public CreateCharacter() {
        super(typeName);
    }

    /**
     * After the superclass constructor has been given the type name and the stream, an empty
     * remainder marks the message as V1 with every field left at its default. Otherwise a single
     * byte chooses the layout.
     */
    public CreateCharacter(GruntInputStream in) throws IOException {
        super(typeName, in);

        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int type = in.read();
            switch (type) {
                case 42:
                    // V1 data is marked by 42 followed by three zero bytes
                    if ((in.read() != 0) || (in.read() != 0) || (in.read() != 0))
                        break;
                    // Reached only when all three bytes after 42 are zero. The || short-circuits,
                    // so the check stops at the first non-zero byte and reads nothing more.
                    setVersion(GruntVersion.V1);
                    // forceRead is true because the leading 42 has already been consumed here, so
                    // readDataV1 reads name at once instead of looking for another marker.
                    readDataV1(in, true);
                    break;
                case 43:
                    // The tagged path passes the rest of the stream to readData and does not call
                    // setVersion.
                    readData(in);
                    break;
                default:
                    // A first byte such as 7 lands here and aborts construction with a
                    // RuntimeException that names that byte.
                    throw new RuntimeException("Incompatable grunt version '" + type + "'");
            }
        }
    }

    /**
     * Reads the fields in a fixed order, which must match the order writeData uses, since fields
     * are identified by position and not by name. Each field is tried only while bytes remain. A
     * RETURN result stops the whole read and leaves later fields at their current values.
     */
    protected void readData(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            // On READ the field is unpacked. On RETURN the method exits. Any other result matches
            // neither case, so the field is left unchanged and the next field is tried.
            switch (shouldReadNext(16, in)) {
                case READ:
                    this.name = PackingUtils.unpackString(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    this.clientKey = PackingUtils.unpackString(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The location's fields sit inside a group. The group is entered only after
                    // its own 16 tag is accepted, which mirrors writeData writing 16 before
                    // enterGroup.
                    in.enterGroup();
                    // Replaces any earlier location, so any of latitude, longitude or mapName that
                    // is not read keeps the value a fresh LocationMessage starts with.
                    this.location = new LocationMessage();
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ:
                                this.location.latitude = PackingUtils.unpackFloat(in);
                                break;
                            case RETURN:
                                // This returns from readData itself, not just from the group, so
                                // every outer field after location keeps its current value.
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ:
                                this.location.longitude = PackingUtils.unpackFloat(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (shouldReadNext(16, in)) {
                            case READ:
                                this.location.mapName = PackingUtils.unpackString(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the group only after all three inner fields have been tried, so the
                    // outer fields that follow are read at the outer level.
                    in.exitGroup();
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    this.password = PackingUtils.unpackString(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    this.age = PackingUtils.unpackInt(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    int enumIdx = PackingUtils.unpackInt(in);
                    // An index outside 0 to values().length - 1 becomes null instead of throwing.
                    // For example, the -1 that the writers emit for a null gender reads back as
                    // null, so null survives a round trip.
                    this.gender = (enumIdx < 0 || enumIdx >= Gender.values().length) ? null : Gender.values()[enumIdx];
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    this.deviceId = PackingUtils.unpackString(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    this.spawnPoint = PackingUtils.unpackString(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    this.autoAssign = PackingUtils.unpackBoolean(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    this.appVersion = PackingUtils.unpackString(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    this.faction = PackingUtils.unpackString(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    this.homeland = PackingUtils.unpackString(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    this.starter = PackingUtils.unpackString(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    this.region = PackingUtils.unpackString(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            // The last field has no RETURN case because there is nothing after it to skip.
            switch (shouldReadNext(16, in)) {
                case READ:
                    int enumIdx = PackingUtils.unpackInt(in);
                    this.platform = (enumIdx < 0 || enumIdx >= PlatformType.values().length) ? null : PlatformType.values()[enumIdx];
                    break;
            }
        }
    }

    /**
     * Reads the V1 layout, where each field follows a packed 42. The nesting means a field is read
     * only if every earlier marker matched. forceRead bypasses the check for the first marker when
     * the caller has already consumed it.
     */
    protected void readDataV1(GruntInputStream in, boolean forceRead) throws IOException {
        // Each field is preceded by a 42 marker; reading stops at the first missing one
        if (forceRead || ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42))) {
            this.name = PackingUtils.unpackString(in);
            // Each check unpacks an int before comparing it. A value other than 42 is therefore
            // still taken from the stream, and reading stops there.
            if ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42)) {
                this.clientKey = PackingUtils.unpackString(in);
                if ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42)) {
                    this.location = new LocationMessage();
                    // In this layout LocationMessage parses its own fields, whereas readData reads
                    // the three location fields inline.
                    this.location.readFieldsV1(in, false);
                    if ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42)) {
                        this.password = PackingUtils.unpackString(in);
                        if ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42)) {
                            this.age = PackingUtils.unpackInt(in);
                            if ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42)) {
                                int enumIdx = PackingUtils.unpackInt(in);
                                this.gender = (enumIdx < 0 || enumIdx >= Gender.values().length) ? null : Gender.values()[enumIdx];
                                if ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42)) {
                                    this.deviceId = PackingUtils.unpackString(in);
                                    if ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42)) {
                                        this.spawnPoint = PackingUtils.unpackString(in);
                                        if ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42)) {
                                            this.autoAssign = PackingUtils.unpackBoolean(in);
                                            if ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42)) {
                                                this.appVersion = PackingUtils.unpackString(in);
                                                if ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42)) {
                                                    this.faction = PackingUtils.unpackString(in);
                                                    if ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42)) {
                                                        this.homeland = PackingUtils.unpackString(in);
                                                        if ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42)) {
                                                            this.starter = PackingUtils.unpackString(in);
                                                            if ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42)) {
                                                                this.region = PackingUtils.unpackString(in);
                                                                if ((in.available() != 0) && (PackingUtils.unpackInt(in) == 42)) {
                                                                    int formatIdx = PackingUtils.unpackInt(in);
                                                                    // Uses the same out-of-range-to-null rule as gender,
                                                                    // so a written -1 becomes null again.
                                                                    this.platform = (formatIdx < 0 || formatIdx >= PlatformType.values().length) ? null : PlatformType.values()[formatIdx];
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes every field unconditionally in readData's order, each after a 16 tag. The reader
     * checks for that tag through shouldReadNext before each field.
     */
    @Override
    public void writeData(GruntOutputStream out) throws IOException {
        out.write(16);
        PackingUtils.packString(out, this.name);
        out.write(16);
        PackingUtils.packString(out, this.clientKey);
        out.write(16);
        // The three location fields go between enterGroup and exitGroup. Each has its own 16 tag,
        // matching the nested checks in readData.
        out.enterGroup();
        out.write(16);
        PackingUtils.packFloat(out, this.location.latitude);
        out.write(16);
        PackingUtils.packFloat(out, this.location.longitude);
        out.write(16);
        PackingUtils.packString(out, this.location.mapName);
        out.exitGroup();
        out.write(16);
        PackingUtils.packString(out, this.password);
        out.write(16);
        PackingUtils.packInt(out, this.age);
        out.write(16);
        // A null gender is written as -1, which the readers turn back into null because it falls
        // below index 0.
        PackingUtils.packInt(out, (this.gender == null) ? -1 : this.gender.ordinal());
        out.write(16);
        PackingUtils.packString(out, this.deviceId);
        out.write(16);
        PackingUtils.packString(out, this.spawnPoint);
        out.write(16);
        PackingUtils.packBoolean(out, this.autoAssign);
        out.write(16);
        PackingUtils.packString(out, this.appVersion);
        out.write(16);
        PackingUtils.packString(out, this.faction);
        out.write(16);
        PackingUtils.packString(out, this.homeland);
        out.write(16);
        PackingUtils.packString(out, this.starter);
        out.write(16);
        PackingUtils.packString(out, this.region);
        out.write(16);
        // A null platform is written as -1, the same convention used for gender.
        PackingUtils.packInt(out, (this.platform == null) ? -1 : this.platform.ordinal());
    }

    /**
     * Writes every field after a packed 42 marker, in readDataV1's order. Because every marker is
     * present, a reader given the full output reaches platform.
     */
    @Override
    public void writeDataV1(GruntOutputStream out) throws IOException {
        // This first marker is the one the stream constructor consumes before it calls readDataV1
        // with forceRead set.
        PackingUtils.packInt(out, 42);
        PackingUtils.packString(out, this.name);
        PackingUtils.packInt(out, 42);
        PackingUtils.packString(out, this.clientKey);
        PackingUtils.packInt(out, 42);
        // The location writes its own V1 body, matching the readFieldsV1 call on the read side.
        this.location.writeDataV1(out);
        PackingUtils.packInt(out, 42);
        PackingUtils.packString(out, this.password);
        PackingUtils.packInt(out, 42);
        PackingUtils.packInt(out, this.age);
        PackingUtils.packInt(out, 42);
        PackingUtils.packInt(out, (this.gender == null) ? -1 : this.gender.ordinal());
        PackingUtils.packInt(out, 42);
        PackingUtils.packString(out, this.deviceId);
        PackingUtils.packInt(out, 42);
        PackingUtils.packString(out, this.spawnPoint);
        PackingUtils.packInt(out, 42);
        PackingUtils.packBoolean(out, this.autoAssign);
        PackingUtils.packInt(out, 42);
        PackingUtils.packString(out, this.appVersion);
        PackingUtils.packInt(out, 42);
        PackingUtils.packString(out, this.faction);
        PackingUtils.packInt(out, 42);
        PackingUtils.packString(out, this.homeland);
        PackingUtils.packInt(out, 42);
        PackingUtils.packString(out, this.starter);
        PackingUtils.packInt(out, 42);
        PackingUtils.packString(out, this.region);
        PackingUtils.packInt(out, 42);
        PackingUtils.packInt(out, (this.platform == null) ? -1 : this.platform.ordinal());
    }
}
