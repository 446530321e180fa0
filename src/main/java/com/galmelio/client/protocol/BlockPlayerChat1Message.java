/*
 * Holds one playerName string and reads or writes it in either of two layouts. The constructor
 * looks at the first body byte to choose parseDataV1 or parseData, and writeDataV1 and writeData
 * produce the matching layouts.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class BlockPlayerChat1Message extends GruntMessage {
    /**
     * Defaults to the empty string, which stays when the body is empty or the grouped field is not
     * read.
     */
    public String playerName = "";
    
    private static final String messageName = "BlockPlayerChat1";
    /**
     * Used when building a message to send: playerName is assigned afterwards and written by
     * writeData or writeDataV1.
     */
    public BlockPlayerChat1Message() {
        super(messageName);
    }
    
    public BlockPlayerChat1Message(GruntInputStream in)
            throws IOException {
        super(messageName, in);
        
        // An empty body counts as V1, with playerName left empty.
        if (in.available() == 0) {
            this.setVersion(GruntVersion.V1);
        }
        else {
            // 0x2a followed by three zero bytes marks the V1 format, 0x2b the grouped format
            int ver = in.read();
            if (ver == 0x2a) {
                // Because && stops at the first non-zero byte, a prefix other than 0x2a 00 00 00
                // runs no parser and leaves playerName empty.
                if (in.read() == 0x00 && in.read() == 0x00 && in.read() == 0x00) {
                    this.setVersion(GruntVersion.V1);
                    // buffer is true because the prefix was consumed above, so parseDataV1 skips
                    // its own 42 check.
                    this.parseDataV1(in, true);
                }
            }
            else if (ver == 0x2b) {
                this.parseData(in);
            }
            else {
                throw new RuntimeException("Incompatable grunt version '" + ver + "'");
            }
        }
    }

    protected void parseData(GruntInputStream in) throws IOException {        
        if (in.available() == 0) {
            return;
        }   
        
        // Only a READ result leads to unpacking the string; RETURN and every other result leave
        // playerName unchanged. The 16 matches the byte writeData writes before the field.
        readables: switch (shouldReadNext(16, in)) {
        case READ:
            this.playerName = PackingUtils.unpackString(in);
            break readables;   
        default:
            break readables;
        }
            
   }

    protected void parseDataV1(GruntInputStream in, boolean buffer) throws IOException {        
        if (!buffer && in.available() == 0) {
            return;
        }
        
        // With buffer false, the body must start with the int 42 that writeDataV1 packs first; any
        // other value leaves playerName untouched.
        if (!buffer && PackingUtils.unpackInt(in) != 42) {
            return;
        }
            
                    
        this.playerName = PackingUtils.unpackString(in);
    }
    

    @Override
    public void writeData(GruntOutputStream out) throws IOException {
        
        out.write(16);
        
        PackingUtils.packString(out, this.playerName);
        
    }

    @Override
    public void writeDataV1(GruntOutputStream out) throws IOException {
        PackingUtils.packInt(out, 42);
                    
        PackingUtils.packString(out, this.playerName);
        
    }
}
