/*
 * Holds a transaction id and a list of PricePoint entries and turns them into bytes and back in
 * two wire layouts, chosen by the first byte the stream constructor reads. readFields and
 * writeData use the marker-byte layout. There the list sits inside an enterGroup/exitGroup pair
 * and is stored column by column: a count, then all keys, then all amounts, and so on.
 * readFieldsV1 and writeDataV1 use the packed-int-42 layout. There the list is a count followed by
 * each entry's own data, handed to PricePoint's readFieldsV1 and writeDataV1. Reader and writer of
 * each layout must keep the same field order.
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
 * The price points for one transaction.
 */
public class GetZongPricePointsResponse extends GruntMessage {

    private static final String MESSAGE_NAME = "GetZongPricePointsResponse1";

    /**
     * With these defaults, a message read from an empty or short stream never leaves either field
     * null.
     */
    public String transactionId = "";
    /**
     * Both readers replace this list with a new one sized to the decoded count rather than
     * appending to it.
     */
    public List<PricePoint> pricePoints = new ArrayList<PricePoint>(0);

    public GetZongPricePointsResponse() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public GetZongPricePointsResponse(GruntInputStream stream) throws IOException {
        super(MESSAGE_NAME, stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
                    // If a nonzero byte ends this chain, no field is read and setVersion is not
                    // called.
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
                    this.transactionId = PackingUtils.unpackString(stream);
                    break;
                case RETURN:
                    return;
            }
        }

        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    // This enterGroup pairs with the exitGroup at the end of the READ branch, just
                    // as writeData wraps the count and all six columns in one group.
                    stream.enterGroup();
                    int pricePointsCount = PackingUtils.unpackInt(stream);
                    // The count is capped at the bytes still available, and negatives throw. A
                    // count of 1000 with 20 bytes left throws before anything is allocated, so the
                    // list capacity below is bounded by the input size.
                    if (pricePointsCount < 0 || pricePointsCount > stream.available()) {
                        throw new IOException("Invalid pricePoints count '" + pricePointsCount + "'");
                    }
                    this.pricePoints = new ArrayList<PricePoint>(pricePointsCount);
                    // Every entry is created before any data is read because the layout is
                    // column-major: each block below fills one field across all entries. With 3
                    // entries, the key block holds 3 strings, then the amount block holds 3
                    // floats.
                    for (int i = 0; i < pricePointsCount; i++) {
                        this.pricePoints.add(new PricePoint());
                    }
                    if (stream.available() != 0) {
                        // A column that is skipped or not reached leaves that field as a new
                        // PricePoint holds it, in every entry, while the list keeps its full
                        // decoded size.
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (PricePoint pricePoint : this.pricePoints) {
                                    pricePoint.key = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (PricePoint pricePoint : this.pricePoints) {
                                    pricePoint.amount = PackingUtils.unpackFloat(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (PricePoint pricePoint : this.pricePoints) {
                                    pricePoint.quantity = PackingUtils.unpackInt(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (PricePoint pricePoint : this.pricePoints) {
                                    pricePoint.description = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (PricePoint pricePoint : this.pricePoints) {
                                    pricePoint.label = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (stream.available() != 0) {
                        switch (this.shouldReadNext(16, stream)) {
                            case READ:
                                for (PricePoint pricePoint : this.pricePoints) {
                                    pricePoint.url = PackingUtils.unpackString(stream);
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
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
        // Precedence is skipFirstMarker || (available && unpackInt == 42). Here each entry is read
        // whole by PricePoint.readFieldsV1 with false, so the data is row-major: all fields of
        // entry 0, then all of entry 1.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.transactionId = PackingUtils.unpackString(stream);
            if (stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
                int pricePointsCount = PackingUtils.unpackInt(stream);
                // The same bound applies as in readFields; a count of 0 passes and yields an empty
                // list, with nothing more read.
                if (pricePointsCount < 0 || pricePointsCount > stream.available()) {
                    throw new IOException("Invalid pricePoints count '" + pricePointsCount + "'");
                }
                this.pricePoints = new ArrayList<PricePoint>(pricePointsCount);
                for (int i = 0; i < pricePointsCount; i++) {
                    PricePoint pricePoint = new PricePoint();
                    // this.pricePoints was already replaced above, so if this read throws, the
                    // field holds the new list with only the entries finished so far.
                    pricePoint.readFieldsV1(stream, false);
                    this.pricePoints.add(pricePoint);
                }
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        stream.write(16);
        PackingUtils.packString(stream, this.transactionId);
        stream.write(16);
        stream.enterGroup();
        // readFields checks this size against the remaining bytes and uses it as the number of
        // values in every column.
        PackingUtils.packInt(stream, this.pricePoints.size());
        // Each column gets one marker byte 16 and then one value per entry in list order. With an
        // empty list, the six markers are still written back to back.
        stream.write(16);
        for (PricePoint pricePoint : this.pricePoints) {
            PackingUtils.packString(stream, pricePoint.key);
        }
        stream.write(16);
        for (PricePoint pricePoint : this.pricePoints) {
            PackingUtils.packFloat(stream, pricePoint.amount);
        }
        stream.write(16);
        for (PricePoint pricePoint : this.pricePoints) {
            PackingUtils.packInt(stream, pricePoint.quantity);
        }
        stream.write(16);
        for (PricePoint pricePoint : this.pricePoints) {
            PackingUtils.packString(stream, pricePoint.description);
        }
        stream.write(16);
        for (PricePoint pricePoint : this.pricePoints) {
            PackingUtils.packString(stream, pricePoint.label);
        }
        stream.write(16);
        for (PricePoint pricePoint : this.pricePoints) {
            PackingUtils.packString(stream, pricePoint.url);
        }
        stream.exitGroup();
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.transactionId);
        PackingUtils.packInt(stream, 42);
        // The count comes first, then each element writes its own data, matching the per-entry
        // loop in readFieldsV1.
        PackingUtils.packInt(stream, this.pricePoints.size());
        for (PricePoint element : this.pricePoints) {
            element.writeDataV1(stream);
        }
    }
}
