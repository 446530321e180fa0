/*
 * Carries the URL a webview shows, as the message named "WebViewActionsRequest1". The stream
 * constructor picks the parser from the first byte: 42 then three zero bytes sets V1 and calls
 * readFieldsV1 with the marker already consumed, and 43 calls readFields. Other bytes throw, and
 * an empty stream sets V1 with url kept as "". writeData tags the url with the byte 16, and
 * writeDataV1 puts a packed 42 before it.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class WebViewActionsRequest extends GruntMessage {

    private static final String messageName = "WebViewActionsRequest1";

    /**
     * The URL that the webview is displaying
     */
    public String url = "";

    public WebViewActionsRequest() {
        super(messageName);
    }

    public WebViewActionsRequest(GruntInputStream stream) throws IOException {
        super(messageName, stream);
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

    protected void readFields(GruntInputStream stream) throws IOException {
        if (stream.available() != 0) {
            switch (this.shouldReadNext(16, stream)) {
                case READ:
                    this.url = PackingUtils.unpackString(stream);
                default:
            }
        }

    }

    protected void readFieldsV1(GruntInputStream stream, boolean skipFirstMarker) throws IOException {
        // The constructor passes true, so the url is read directly. A caller passing false needs
        // bytes left and a packed 42 first, otherwise url keeps its current value.
        if (skipFirstMarker || stream.available() != 0 && PackingUtils.unpackInt(stream) == 42) {
            this.url = PackingUtils.unpackString(stream);
        }
    }

    @Override
    public void writeData(GruntOutputStream stream) throws IOException {
        stream.write(16);
        PackingUtils.packString(stream, this.url);
    }

    @Override
    public void writeDataV1(GruntOutputStream stream) throws IOException {
        // The packed 42 written here is the marker that readFieldsV1 checks for when
        // skipFirstMarker is false.
        PackingUtils.packInt(stream, 42);
        PackingUtils.packString(stream, this.url);
    }
}
