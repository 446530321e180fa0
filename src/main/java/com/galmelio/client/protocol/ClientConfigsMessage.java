/*
 * Serializes a string-to-string settings map and an integer revision in two wire layouts. The
 * reading constructor looks at the first byte: 42 followed by three zero bytes leads to
 * readDataV1, 43 leads to readData, and an empty stream keeps the defaults and marks the message
 * V1. writeData produces the 0x10-marked layout that readData consumes, and writeDataV1 produces
 * the 42-marked layout that readDataV1 consumes, so a change to one side of either pair must be
 * made on the other side too. Both layouts keep keys and values in matching order, so each value
 * is stored under its own key.
 */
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
import java.util.Set;

public class ClientConfigsMessage extends GruntMessage {

    // type of message in string format
    private static final String messageName = "ClientConfigs1";


    // data fields -----------------------------------
    public Map<String, String> settings = new HashMap<String, String>(0);

    /**
     * Stays 0 in both layouts when the stream ends before the revision field.
     */
    public Integer revision = 0;


    /**
     * Empty constructor
     */
    public ClientConfigsMessage() {
        super(messageName);
    }

    /**
     * Constructor used when reading a message from an input stream
     */
    public ClientConfigsMessage(GruntInputStream is) throws IOException {
        super(messageName, is);
        // On this path both fields keep their defaults: an empty map and revision 0.
        if (is.available() == 0) {
                /* With no bytes available there is no header/version info,
                    so this message is treated as V1.
                */
            this.setVersion(GruntVersion.V1);
            return;
        }

        // The first byte picks the layout: 42 starts the V1 marker, and 43 starts the current
        // layout.
        int v = is.read();
        switch (v) {
                /* checks whether the header is from an older version */
            case 42: {
                // All three following bytes must be zero for V1 parsing, and && stops reading at
                // the first non-zero byte.
                if (is.read() == 0 && is.read() == 0 && is.read() == 0) {
                    this.setVersion(GruntVersion.V1);
                    // forceSend is true because the leading 42 has already been consumed here, so
                    // readDataV1 must not look for it again.
                    this.readDataV1(is, true);
                }
                break;
            }
            case 43: {
                this.readData(is);
                break;
            }
            default:
                // This is an unchecked exception, so callers that handle only IOException will not
                // catch an unknown version byte.
                throw new RuntimeException("Incompatable grunt version '" + v + "'");
        }
    }


    // address reading fields ----------------------------
    /**
     * Reads the the fields of the message from the GruntInput Stream
     *
     * @param is the grunt input stream to read the data from
     *
     * @throws IOException
     */
    protected void readData(GruntInputStream is) throws IOException {
        int readerCounter = 0;
        // try reading the information from the stream
        if (is.available() != 0) {
            // READ unpacks the map, and RETURN ends the read with revision left as it was. Any
            // other result moves on to the revision field. The 0x10 argument matches the marker
            // writeData writes before each field.
            switch(this.shouldReadNext(0x10, is)) {
                case READ: {
                    List<Integer> sizeList = new ArrayList();
                    // A fresh map replaces the old contents, so entries from an earlier read are
                    // never merged in.
                    settings = new HashMap<String, String>(0);

                    // One count covers both the key column and the value column. A count of zero
                    // or less makes all three loops skip, which leaves the map empty.
                    sizeList.add(PackingUtils.unpackInt(is));

                    List<List<String>> keyListHolder = new ArrayList();
                    keyListHolder.add(new ArrayList<String>());

                    // All keys come first, then all values, in the same order. For example, {a=1,
                    // b=2} arrives as 2, "a", "b", "1", "2".
                    for ( int lk = 0; lk < sizeList.get(0); ++lk ) {
                        String objKey = PackingUtils.unpackString(is);
                        keyListHolder.get(0).add(objKey);
                    }
                    readerCounter++;

                    List<List<String>> valueListHolder = new ArrayList();
                    valueListHolder.add(new ArrayList<String>());

                    for ( int lv = 0; lv < sizeList.get(0); ++lv) {
                        String objValue = PackingUtils.unpackString(is);
                        valueListHolder.get(0).add(objValue);
                    }
                    readerCounter++;

                    List<String> keyList = keyListHolder.get(0);
                    List<String> valueList = valueListHolder.get(0);

                    // Pairs the i-th key with the i-th value. If a key repeats, the later value
                    // replaces the earlier one.
                    for ( int ki = 0; ki < sizeList.get(0); ++ki ) {
                        settings.put(keyList.get(ki), valueList.get(ki));
                    }
                    readerCounter++;
                    break;
                }
                case RETURN: {
                    return;
                }
            }
        }
        // try reading the information from the stream
        if (is.available() != 0) {
            // Only READ is handled for the last field, so any other result leaves revision
            // unchanged.
            switch(this.shouldReadNext(0x10, is)) {
                case READ: {
                    revision = PackingUtils.unpackInt(is);
                    break;
                }
            }
        }
    }

    /**
     * Reads the the fields of the message from the GruntInput Stream, assuming V1 formatting is required
     *
     * @param is the grunt input stream to read the data from
     *
     * @throws IOException
     */
    protected void readDataV1(GruntInputStream is, boolean forceSend) throws IOException {
        // try reading the information from the stream
        if (forceSend || (is.available() != 0 && PackingUtils.unpackInt(is) == 42)) {
            // No marker is read before the count, because the caller or the condition above has
            // already consumed the 42.
            int tempSize_0 = PackingUtils.unpackInt(is);
            // Rejects a negative count, or one larger than the bytes remaining, before the map is
            // sized from it. For example, a count of 10 with 6 bytes left throws.
            if (tempSize_0 < 0 || tempSize_0 > is.available()) {
                throw new IOException("Invalid settings count '" + tempSize_0 + "'");
            }
            settings = new HashMap<String, String>(tempSize_0);
            // Unlike readData, V1 puts each value right after its key.
            for (int i = 0; i < tempSize_0; i++) {
                String key = PackingUtils.unpackString(is);
                String value = PackingUtils.unpackString(is);
                settings.put(key, value);
            }
            // try reading the information from the stream
            if (is.available() != 0 && PackingUtils.unpackInt(is) == 42) {
                revision = PackingUtils.unpackInt(is);
            }
        }
    }


    // address writing fields ----------------------------
    /**
     * Writes the information in the fields into the GruntOutputStream
     *
     * @param os grunt output stream to write data to
     */
    @Override
    public void writeData(GruntOutputStream os) throws IOException {
        int writerCounter = 0;
        // prep writing the information to the stream
        if (writerCounter < 1) {
            // writerCounter is 0 here, so the 0x10 marker before the settings field is always
            // written.
            os.write(0x10);
        }
        int packHolder_0 = settings.size();
        // write the information to the stream
        PackingUtils.packInt(os, packHolder_0);
        // Records the key order as keys are written, so the value loop walks the same order and
        // each value lines up with its key on the reading side.
        Map<Map, List<String>> map_keyList = new HashMap<Map, List<String>>();
        map_keyList.put(settings, new ArrayList<String>());

        for (String key : settings.keySet()) {
            // write the information to the stream
            PackingUtils.packString(os, key);
            map_keyList.get(settings).add(key);
        }
        for (String key : map_keyList.get(settings)) {
            // write the information to the stream
            PackingUtils.packString(os, settings.get(key));
        }
        writerCounter++;
        // prep writing the information to the stream
        if (writerCounter < 2) {
            // writerCounter is 1 here, so the marker before revision is always written too.
            os.write(0x10);
        }
        int packHolder_1 = revision;
        // write the information to the stream
        PackingUtils.packInt(os, packHolder_1);
        writerCounter++;
    }

    /**
     * Writes the information in the fields into the GruntOutputStream, using the old V1 formatting
     *
     * @param os grunt output stream to write data to
     */
    @Override
    public void writeDataV1(GruntOutputStream os) throws IOException {
        // write the information to the stream
        PackingUtils.packInt(os, 42);
        // The V1 layout is 42, count, key/value pairs, 42, revision. For example, {a=1} with
        // revision 3 writes 42, 1, "a", "1", 42, 3.
        int packHolder_0 = settings.size();
        // write the information to the stream
        PackingUtils.packInt(os, packHolder_0);
        for (Map.Entry<String, String> en : settings.entrySet()) {
            PackingUtils.packString(os, en.getKey());
            PackingUtils.packString(os, en.getValue());
        }
        // write the information to the stream
        PackingUtils.packInt(os, 42);
        int packHolder_1 = revision;
        // write the information to the stream
        PackingUtils.packInt(os, packHolder_1);
    }
}
