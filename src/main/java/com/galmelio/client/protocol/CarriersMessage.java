/*
 * Converts a list of carrier strings to and from the message named "Carriers1", in two layouts.
 * The stream constructor reads the first byte to pick the layout: 42 followed by three zero bytes
 * sets V1 and parses with readFieldsV1, and 43 parses with readFields. An empty stream gives V1
 * with an empty list, and any other byte throws. writeData and writeDataV1 write what the two
 * readers parse: a count, then that many packed strings.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarriersMessage extends GruntMessage {

    private static final String messageName = "Carriers1";

    /**
     * Raw list whose elements must be Strings, because writeData and writeDataV1 cast each element
     * to String while writing.
     */
    public List carriers = new ArrayList(0);

    public CarriersMessage() {
        super(messageName);
    }

    public CarriersMessage(GruntInputStream stream) throws IOException {
        super("Carriers1", stream);
        if (stream.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int version = stream.read();
            switch (version) {
                case 42:
                    // Short-circuit && stops reading at the first non-zero byte; then nothing more
                    // is read, the version stays unset and the list stays empty. Once all four
                    // bytes are consumed, readFieldsV1 gets true, so it does not look for a packed
                    // 42 before the count.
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

    protected void readFields(GruntInputStream stream) throws IOException {
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    int count = PackingUtils.unpackInt(stream);
                    // Initial capacity is the count capped by the bytes left and floored at zero.
                    // Example: a count of 1000000 with 20 bytes left gives capacity 20, and a
                    // count of -3 gives 0 while the loop below runs no times.
                    this.carriers = new ArrayList(Math.max(0, Math.min(count, stream.available())));

                    for (int index = 0; index < count; ++index) {
                        String carrier = PackingUtils.unpackString(stream);
                        this.carriers.add(carrier);
                    }
                default:
            }
        }

    }

    protected void readFieldsV1(GruntInputStream stream, boolean skipFirstMarker) throws IOException {
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            int count = PackingUtils.unpackInt(stream);
            this.carriers = new ArrayList(Math.max(0, Math.min(count, stream.available())));

            for (int index = 0; index < count; ++index) {
                String carrier = PackingUtils.unpackString(stream);
                this.carriers.add(carrier);
            }
        }

    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        stream.write(16);
        PackingUtils.packInt(stream, this.carriers.size());
        Iterator iterator = this.carriers.iterator();

        while (iterator.hasNext()) {
            String carrier = (String) iterator.next();
            PackingUtils.packString(stream, carrier);
        }

    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        PackingUtils.packInt(stream, 42);
        PackingUtils.packInt(stream, this.carriers.size());
        Iterator iterator = this.carriers.iterator();

        while (iterator.hasNext()) {
            String carrier = (String) iterator.next();
            PackingUtils.packString(stream, carrier);
        }

    }
}
