package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unread count per topic folder id.
 */
public class FolderUnreadCountsResponse extends GruntMessage {

    private static final String MESSAGE_NAME = "FolderUnreadCountsResponse1";

    public Map<String, Integer> unreadCounts = new HashMap<String, Integer>(0);

    public FolderUnreadCountsResponse() {
        super(MESSAGE_NAME);
    }

    /**
     * An empty stream gives V1 defaults. 42 followed by three zero bytes reads V1, 43 reads the
     * marker-byte format, and any other first byte throws.
     */
    public FolderUnreadCountsResponse(GruntInputStream stream) throws IOException {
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
                    int unreadCountsCount = PackingUtils.unpackInt(stream);
                    if (unreadCountsCount < 0 || unreadCountsCount > stream.available()) {
                        throw new IOException("Invalid unreadCounts count '" + unreadCountsCount + "'");
                    }
                    List<String> keys = new ArrayList<String>(unreadCountsCount);
                    for (int i = 0; i < unreadCountsCount; i++) {
                        keys.add(PackingUtils.unpackString(stream));
                    }
                    this.unreadCounts = new HashMap<String, Integer>(unreadCountsCount);
                    for (String key : keys) {
                        this.unreadCounts.put(key, PackingUtils.unpackInt(stream));
                    }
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
            int unreadCountsCount = PackingUtils.unpackInt(stream);
            if (unreadCountsCount < 0 || unreadCountsCount > stream.available()) {
                throw new IOException("Invalid unreadCounts count '" + unreadCountsCount + "'");
            }
            this.unreadCounts = new HashMap<String, Integer>(unreadCountsCount);
            for (int i = 0; i < unreadCountsCount; i++) {
                String key = PackingUtils.unpackString(stream);
                this.unreadCounts.put(key, PackingUtils.unpackInt(stream));
            }
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        stream.write(16);
        PackingUtils.packInt(stream, this.unreadCounts.size());
        List<String> unreadCountsKeys = new ArrayList<String>(this.unreadCounts.keySet());
        for (String key : unreadCountsKeys) {
            PackingUtils.packString(stream, key);
        }
        for (String key : unreadCountsKeys) {
            PackingUtils.packInt(stream, this.unreadCounts.get(key));
        }
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.unreadCounts.size());
        for (Map.Entry<String, Integer> entry : this.unreadCounts.entrySet()) {
            PackingUtils.packString(stream, entry.getKey());
            PackingUtils.packInt(stream, entry.getValue());
        }
    }
}
