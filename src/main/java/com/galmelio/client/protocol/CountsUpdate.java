/*
 * Carries a list of resource name and amount pairs under the message name ResourceUpdate1. In the
 * marker-byte format the list is a group: the element count, then a column of all names, then a
 * column of all amounts. readFields therefore creates empty elements first and fills them column
 * by column. The int-marker format stores the count followed by each element, written by its own
 * writeDataV1 and read by readV1Fields. Both readers reject a count that is negative or larger
 * than the number of bytes left.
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
 * New resource counts.
 */
public class CountsUpdate extends GruntMessage {

    private static final String MESSAGE_NAME = "ResourceUpdate1";

    /**
     * Defaults to an empty list. Each successful read replaces it with a new list rather than
     * appending to it.
     */
    public List<ResourceCostMessage> hints = new ArrayList<ResourceCostMessage>(0);

    public CountsUpdate() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public CountsUpdate(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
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
     * Each field waits for shouldReadNext. RETURN at any point leaves every remaining field
     * unchanged.
     */
    protected void readFields(GruntInputStream stream) throws IOException {
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    stream.enterGroup();
                    int hintsCount = PackingUtils.unpackInt(stream);
                    // Bounds the count by the bytes left. For example, a count of 1000 with 12
                    // bytes left throws here before a list of that capacity is allocated, and a
                    // negative count is rejected before it reaches the ArrayList constructor.
                    if (hintsCount < 0 || hintsCount > stream.available()) {
                        throw new IOException("Invalid hints count '" + hintsCount + "'");
                    }
                    this.hints = new ArrayList<ResourceCostMessage>(hintsCount);
                    // Placeholders are created up front because each later column loop writes one
                    // field into every element, in list order.
                    for (int i = 0; i < hintsCount; i++) {
                        this.hints.add(new ResourceCostMessage());
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                // With two hints this consumes exactly two strings, and the first
                                // goes to hints.get(0).
                                for (ResourceCostMessage resourceCostMessage : this.hints) {
                                    resourceCostMessage.resourceName = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (ResourceCostMessage resourceCostMessage : this.hints) {
                                    resourceCostMessage.amount = PackingUtils.unpackInt(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Matches the enterGroup above, and is reached only when neither column read
                    // returned early.
                    stream.exitGroup();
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
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            int hintsCount = PackingUtils.unpackInt(stream);
            if (hintsCount < 0 || hintsCount > stream.available()) {
                throw new IOException("Invalid hints count '" + hintsCount + "'");
            }
            this.hints = new ArrayList<ResourceCostMessage>(hintsCount);
            for (int i = 0; i < hintsCount; i++) {
                ResourceCostMessage resourceCostMessage = new ResourceCostMessage();
                // Passing false makes each element check its own leading marker int instead of
                // skipping it, as the first field here does.
                resourceCostMessage.readV1Fields(stream, false);
                this.hints.add(resourceCostMessage);
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        stream.write(16);
        // Between enterGroup and exitGroup, hints [(gold, 5), (wood, 3)] produce count 2, byte 16,
        // "gold", "wood", byte 16, 5, 3.
        stream.enterGroup();
        PackingUtils.packInt(stream, this.hints.size());
        stream.write(16);
        for (ResourceCostMessage resourceCostMessage : this.hints) {
            PackingUtils.packString(stream, resourceCostMessage.resourceName);
        }
        stream.write(16);
        for (ResourceCostMessage resourceCostMessage : this.hints) {
            PackingUtils.packInt(stream, resourceCostMessage.amount);
        }
        stream.exitGroup();
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        PackingUtils.packInt(stream, 42);
        // The count follows the marker directly, with no marker of its own, and each element then
        // writes its own bytes.
        PackingUtils.packInt(stream, this.hints.size());
        for (ResourceCostMessage element : this.hints) {
            element.writeDataV1(stream);
        }
    }
}
