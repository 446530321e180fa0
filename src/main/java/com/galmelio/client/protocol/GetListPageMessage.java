/*
 * Requests one page of a list described by listType, sortOrder, offset and count, and supports two
 * wire layouts. The stream constructor reads one selector byte after GruntMessage consumes its
 * part, then dispatches to readFieldsV1 or readFields. Both readers walk the four fields in the
 * order the writers emit them and stop at the first field the stream lacks. Earlier fields stay
 * set and later ones keep their defaults. A new field must take the same position in all four read
 * and write methods.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class GetListPageMessage extends GruntMessage {

    private static final String MESSAGE_NAME = "GetListPage1";

    /**
     * Empty strings and zero are the values a decoded request keeps for every field past the point
     * where the stream ended.
     */
    public String listType = "";
    public String sortOrder = "";
    public Integer offset = 0;
    public Integer count = 0;

    public GetListPageMessage() {
        super(MESSAGE_NAME);
    }

    public GetListPageMessage(GruntInputStream in) throws IOException {
        super(MESSAGE_NAME, in);

        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 0x2A followed by three zero bytes marks the V1 layout, 0x2B the tagged layout
            int versionByte = in.read();
            if (versionByte == 0x2A) {
                if (in.read() == 0x00 && in.read() == 0x00 && in.read() == 0x00) {
                    setVersion(GruntVersion.V1);
                    readFieldsV1(in, true);
                }
            } else if (versionByte == 0x2B) {
                readFields(in);
            } else {
                // Any selector other than 0x2A or 0x2B rejects the message with an unchecked
                // RuntimeException rather than an IOException.
                throw new RuntimeException("Incompatable grunt version '" + versionByte + "'");
            }
        }
    }

    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            // Each tagged field is guarded by the 0x10 tag that writeData emits, and 16 is the
            // same value. A RETURN result ends decoding here and leaves the three later fields at
            // their defaults.
            switch (shouldReadNext(16, in)) {
                case READ:
                    listType = PackingUtils.unpackString(in);
                    break;
                case RETURN:
                    return;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    sortOrder = PackingUtils.unpackString(in);
                    break;
                case RETURN:
                    return;
            }
        }

        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    offset = PackingUtils.unpackInt(in);
                    break;
                case RETURN:
                    return;
            }
        }

        // The last field has no RETURN case because no field follows it.
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    count = PackingUtils.unpackInt(in);
                    break;
            }
        }

    }

    protected void readFieldsV1(GruntInputStream in, boolean versionRead) throws IOException {

        // Each V1 field sits behind a packed 0x2A int, and the checks nest, so if the marker for
        // sortOrder is missing, offset and count are not tried. For example, a stream that holds
        // listType, a marker and sortOrder and then ends yields offset 0 and count 0.
        if (versionRead || (in.available() != 0 && PackingUtils.unpackInt(in) == 0x2A)) {
            listType = PackingUtils.unpackString(in);

            if (in.available() != 0 && PackingUtils.unpackInt(in) == 0x2A) {
                sortOrder = PackingUtils.unpackString(in);

                if (in.available() != 0 && PackingUtils.unpackInt(in) == 0x2A) {
                    offset = PackingUtils.unpackInt(in);

                    if (in.available() != 0 && PackingUtils.unpackInt(in) == 0x2A) {
                        count = PackingUtils.unpackInt(in);
                    }
                }
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream out) throws IOException {

        out.write(0x10);
        PackingUtils.packString(out, listType);

        out.write(0x10);
        PackingUtils.packString(out, sortOrder);

        out.write(0x10);
        PackingUtils.packInt(out, offset);

        out.write(0x10);
        PackingUtils.packInt(out, count);

    }

    @Override
    public void writeDataV1(GruntOutputStream out) throws IOException {

        // The marker and field order here must mirror the nesting in readFieldsV1, or the strings
        // and ints would be unpacked with the wrong reader.
        PackingUtils.packInt(out, 0x2A);
        PackingUtils.packString(out, listType);

        PackingUtils.packInt(out, 0x2A);
        PackingUtils.packString(out, sortOrder);

        PackingUtils.packInt(out, 0x2A);
        PackingUtils.packInt(out, offset);

        PackingUtils.packInt(out, 0x2A);
        PackingUtils.packInt(out, count);
    }

}
