/*
 * Carries a resource name and an integer amount in two layouts. The reading constructor chooses V1
 * for an empty stream or for a leading 42 with three zero bytes. It chooses the readFields form
 * for 43 and throws for any other first byte. writeDataV1 and writeData write the matching
 * layouts, name first and then amount.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.ReadAction;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class ResourceCostMessage extends GruntMessage {
    private static final String messageName = "ResourceCost1";

    public String resourceName = "";

    /**
     * Written through intValue, so it must not be null when the message is written.
     */
    public Integer amount = Integer.valueOf(0);

    public ResourceCostMessage() {
        super(messageName);
    }

    public ResourceCostMessage(GruntInputStream reader) throws IOException {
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
     * Reads the name and then the amount, each only while bytes remain and shouldReadNext says
     * READ. A RETURN after the name leaves amount at 0.
     */
    protected void readFields(GruntInputStream reader) throws IOException {
        if (reader.available() != 0) {
            ReadAction shouldRead = this.shouldReadNext((byte) 16, reader);
            switch(shouldRead) {
            case READ:
                this.resourceName = PackingUtils.unpackString(reader);
                break;
            case RETURN:
                return;
            }
        }

        if (reader.available() != 0) {
            ReadAction shouldRead = this.shouldReadNext((byte) 16, reader);
            switch(shouldRead) {
            case READ:
                this.amount = PackingUtils.unpackInt(reader);
            case RETURN:
            default:
            }
        }
    }

    /**
     * With tagAlreadyRead true the name is read at once. The amount follows only if the next
     * packed int is 42; a different int is consumed without setting it.
     */
    protected void readV1Fields(GruntInputStream reader, boolean tagAlreadyRead) throws IOException {
        if (tagAlreadyRead || reader.available() != 0 && PackingUtils.unpackInt(reader) == 42) {
            this.resourceName = PackingUtils.unpackString(reader);
            if (reader.available() != 0 && PackingUtils.unpackInt(reader) == 42) {
                this.amount = PackingUtils.unpackInt(reader);
            }
        }

    }

    /**
     * Writes a 16 byte before each field, in the order readFields reads them.
     */
    @Override
    public void writeData(GruntOutputStream writer) throws IOException {
        writer.write((byte) 16);
        PackingUtils.packString(writer, this.resourceName);
        writer.write((byte) 16);
        PackingUtils.packInt(writer, this.amount.intValue());
    }

    /**
     * Same order as writeData, with a packed 42 in place of each 16.
     */
    @Override
    public void writeDataV1(GruntOutputStream writer) throws IOException {
        PackingUtils.packInt(writer, 42);
        PackingUtils.packString(writer, this.resourceName);
        PackingUtils.packInt(writer, 42);
        PackingUtils.packInt(writer, this.amount.intValue());
    }
}
