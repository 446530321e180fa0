/*
 * Holds two Float weights and reads or writes them in two layouts: the constructor picks
 * parseDataV1 or parseData from the first body byte, and writeDataV1 or writeData encodes. In both
 * layouts weightX comes before weightY, and each value has a marker in front: the byte 16 in the
 * grouped layout, the packed int 42 in V1. A body that stops after the first value therefore still
 * gives weightX and leaves weightY at 0.0.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class WeightUpdateMessage extends GruntMessage {
    /**
     * Boxed fields that start at 0.0f and keep that value when the stream ends before theirs.
     */
    public Float weightX = 0.0f;
    public Float weightY = 0.0f;
    
    private static final String messageName = "WeightUpdate1";
    public WeightUpdateMessage() {
        super(messageName);
    }
    
    public WeightUpdateMessage(GruntInputStream in)
            throws IOException {
        super(messageName, in);
        
        // An empty body counts as V1, with both weights left at 0.0.
        if (in.available() == 0) {
            this.setVersion(GruntVersion.V1);
        }
        else {
            // 0x2a followed by three zero bytes marks the V1 format, 0x2b the grouped format
            int ver = in.read();
            if (ver == 0x2a) {
                // && stops at the first non-zero byte; then no parser runs and both weights stay
                // at 0.0.
                if (in.read() == 0x00 && in.read() == 0x00 && in.read() == 0x00) {
                    this.setVersion(GruntVersion.V1);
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
        
        // RETURN stops parsing before weightY is looked at. Any other result that is not READ
        // skips weightX but still goes on to weightY.
        readables: switch (shouldReadNext(16, in)) {
        case READ:
            this.weightX = PackingUtils.unpackFloat(in);
            // An unlabelled break leaves the switch just as break readables does.
            break;
        case RETURN:
            return;
        default:
            break readables;
        }
            
        if (in.available() == 0) {
            return;
        }   
        
        readables: switch (shouldReadNext(16, in)) {
        case READ:
            this.weightY = PackingUtils.unpackFloat(in);
            break readables;   
        default:
            break readables;
        }
            
   }

    protected void parseDataV1(GruntInputStream in, boolean buffer) throws IOException {        
        if (!buffer && in.available() == 0) {
            return;
        }
        
        // With buffer false, the body must open with the int 42 that writeDataV1 packs first;
        // otherwise neither weight is read.
        if (!buffer && PackingUtils.unpackInt(in) != 42) {
            return;
        }
            
                    
        this.weightX = PackingUtils.unpackFloat(in);  
        // This second check runs whether or not buffer is set. A missing or different marker
        // returns with weightY still at its default, and the mismatched int has already been
        // consumed.
        if (in.available() == 0 || PackingUtils.unpackInt(in) != 42) {
            return;
        }
                    
        this.weightY = PackingUtils.unpackFloat(in);
    }
    

    @Override
    public void writeData(GruntOutputStream out) throws IOException {
        
        out.write(16);
        
        PackingUtils.packFloat(out, this.weightX);
        
        out.write(16);
        
        PackingUtils.packFloat(out, this.weightY);
        
    }

    @Override
    public void writeDataV1(GruntOutputStream out) throws IOException {
        // The layout is 42, weightX, 42, weightY, which parseDataV1 reads back in the same order.
        PackingUtils.packInt(out, 42);
                    
        PackingUtils.packFloat(out, this.weightX);
        PackingUtils.packInt(out, 42);
            
        PackingUtils.packFloat(out, this.weightY);
        
    }
}
