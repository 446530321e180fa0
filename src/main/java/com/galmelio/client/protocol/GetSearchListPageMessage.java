/*
 * Carries a search request of text, category, page and count, in two layouts. The reading
 * constructor picks the layout from the first byte: an empty stream or 42 plus three zero bytes
 * gives V1, and 43 gives the other form. It then hands off to readV1Fields or readFields.
 * writeDataV1 and writeData produce those layouts in the same field order, so adding a field means
 * changing the matching reader and writer together.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.ReadAction;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class GetSearchListPageMessage extends GruntMessage {
    private static final String messageName = "GetSearchListPage1";

    public String searchText = "";

    public String searchCategory = "";

    /**
     * Both writers call intValue, so page and count must not be null when the message is written.
     */
    public Integer page = Integer.valueOf(0);

    public Integer count = Integer.valueOf(0);

    public GetSearchListPageMessage() {
        super(messageName);
    }

    public GetSearchListPageMessage(GruntInputStream reader) throws IOException {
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
     * Reads the four fields in order, each only when bytes remain and shouldReadNext returns READ.
     * A RETURN stops the method at once, so later fields keep their defaults; any other verdict
     * skips only that field. Example: a stream holding text and category but ending before page
     * leaves page and count at 0.
     */
    protected void readFields(GruntInputStream reader) throws IOException {
        if (reader.available() != 0) {
            ReadAction shouldRead = this.shouldReadNext((byte) 16, reader);
            switch(shouldRead) {
            case READ:
                this.searchText = PackingUtils.unpackString(reader);
                break;
            case RETURN:
                return;
            }
        }

        if (reader.available() != 0) {
            ReadAction shouldRead = this.shouldReadNext((byte) 16, reader);
            switch(shouldRead) {
            case READ:
                this.searchCategory = PackingUtils.unpackString(reader);
                break;
            case RETURN:
                return;
            }
        }

        if (reader.available() != 0) {
            ReadAction shouldRead = this.shouldReadNext((byte) 16, reader);
            switch(shouldRead) {
            case READ:
                this.page = PackingUtils.unpackInt(reader);
                break;
            case RETURN:
                return;
            }
        }

        if (reader.available() != 0) {
            ReadAction shouldRead = this.shouldReadNext((byte) 16, reader);
            switch(shouldRead) {
            case READ:
                this.count = PackingUtils.unpackInt(reader);
            case RETURN:
            default:
            }
        }
    }

    /**
     * Each field after the first needs its own packed 42. Reading stops at the first int that is
     * not 42, and that int is consumed. Example: after searchText and searchCategory, a packed 7
     * leaves page and count at 0.
     */
    protected void readV1Fields(GruntInputStream reader, boolean tagAlreadyRead) throws IOException {
        if (tagAlreadyRead || reader.available() != 0 && PackingUtils.unpackInt(reader) == 42) {
            this.searchText = PackingUtils.unpackString(reader);
            if (reader.available() != 0 && PackingUtils.unpackInt(reader) == 42) {
                this.searchCategory = PackingUtils.unpackString(reader);
                if (reader.available() != 0 && PackingUtils.unpackInt(reader) == 42) {
                    this.page = PackingUtils.unpackInt(reader);
                    if (reader.available() != 0 && PackingUtils.unpackInt(reader) == 42) {
                        this.count = PackingUtils.unpackInt(reader);
                    }
                }
            }
        }

    }

    @Override
    public void writeData(GruntOutputStream writer) throws IOException {
        writer.write((byte) 16);
        PackingUtils.packString(writer, this.searchText);
        writer.write((byte) 16);
        PackingUtils.packString(writer, this.searchCategory);
        writer.write((byte) 16);
        PackingUtils.packInt(writer, this.page.intValue());
        writer.write((byte) 16);
        PackingUtils.packInt(writer, this.count.intValue());
    }

    /**
     * Writes a packed 42 before every field, the sequence readV1Fields checks for.
     */
    @Override
    public void writeDataV1(GruntOutputStream writer) throws IOException {
        PackingUtils.packInt(writer, 42);
        PackingUtils.packString(writer, this.searchText);
        PackingUtils.packInt(writer, 42);
        PackingUtils.packString(writer, this.searchCategory);
        PackingUtils.packInt(writer, 42);
        PackingUtils.packInt(writer, this.page.intValue());
        PackingUtils.packInt(writer, 42);
        PackingUtils.packInt(writer, this.count.intValue());
    }
}
