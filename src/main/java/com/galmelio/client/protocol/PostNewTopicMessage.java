/*
 * Carries a title and a body string and serializes them in two layouts. The reading constructor
 * sends a stream that starts with 42 and three zero bytes to readDataV1, and one that starts with
 * 43 to readData. readData reads each field behind a 0x10 marker check, and readDataV1 reads each
 * field after an int that must equal 42. writeData and writeDataV1 write the fields in the same
 * order their readers expect, so both fields must stay in title-then-body order on both sides.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class PostNewTopicMessage extends GruntMessage {

    // type of message in string format
    private static final String messageName = "PostNewTopic1";


    // data fields -----------------------------------
    public String title = "";

    /**
     * Stays empty when a read ends after the title.
     */
    public String body = "";


    /**
     * Empty constructor
     */
    public PostNewTopicMessage() {
        super(messageName);
    }

    /**
     * Constructor used when reading a message from an input stream
     */
    public PostNewTopicMessage(GruntInputStream is) throws IOException {
        super(messageName, is);
        // An empty stream marks the message V1, and title and body stay empty.
        if (is.available() == 0) {
                /* With no bytes available there is no header/version info,
                    so this message is treated as V1.
                */
            this.setVersion(GruntVersion.V1);
            return;
        }

        // The first byte chooses the layout: 42 starts the V1 marker, and 43 starts the current
        // layout.
        int v = is.read();
        switch (v) {
                /* checks whether the header is from an older version */
            case 42: {
                if (is.read() == 0 && is.read() == 0 && is.read() == 0) {
                    this.setVersion(GruntVersion.V1);
                    // forceSend is true because the 42 and its three zero bytes are already
                    // consumed here.
                    this.readDataV1(is, true);
                }
                break;
            }
            case 43: {
                this.readData(is);
                break;
            }
            default:
                // Unchecked, so it is not caught by code that handles only IOException.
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
        // try reading the information from the stream
        if (is.available() != 0) {
            switch(this.shouldReadNext(0x10, is)) {
                case READ: {
                    title = PackingUtils.unpackString(is);
                    break;
                }
                // RETURN stops before the body, which keeps its current value.
                case RETURN: {
                    return;
                }
            }
        }
        // try reading the information from the stream
        if (is.available() != 0) {
            // Only READ is handled for the last field, so any other result leaves body unchanged.
            switch(this.shouldReadNext(0x10, is)) {
                case READ: {
                    body = PackingUtils.unpackString(is);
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
            // forceSend means the first marker is already consumed, so the title follows directly.
            title = PackingUtils.unpackString(is);
            // try reading the information from the stream
            if (is.available() != 0 && PackingUtils.unpackInt(is) == 42) {
                body = PackingUtils.unpackString(is);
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
            // writerCounter is 0 and then 1 before the two checks, so both markers are always
            // written.
            os.write(0x10);
        }
        String packHolder_0 = title;
        // write the information to the stream
        PackingUtils.packString(os, packHolder_0);
        writerCounter++;
        // prep writing the information to the stream
        if (writerCounter < 2) {
            os.write(0x10);
        }
        String packHolder_1 = body;
        // write the information to the stream
        PackingUtils.packString(os, packHolder_1);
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
        // The V1 layout is 42, title, 42, body. For example, title "t" and body "b" write 42, "t",
        // 42, "b".
        String packHolder_0 = title;
        // write the information to the stream
        PackingUtils.packString(os, packHolder_0);
        // write the information to the stream
        PackingUtils.packInt(os, 42);
        String packHolder_1 = body;
        // write the information to the stream
        PackingUtils.packString(os, packHolder_1);
    }
}
