/*
 * Decodes and encodes an authentication challenge that carries a single string. The stream
 * constructor looks at the first byte to choose between a V1 layout and a tagged field layout. The
 * two write methods produce those same two layouts.
 */
package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

public class AuthChallengeMessage extends GruntMessage {
    
    private static final String messageName = "AuthChallenge1";
    
    public String challenge = "";
    
    public AuthChallengeMessage() {
        super(messageName);
    }
    
    public AuthChallengeMessage(GruntInputStream in) throws IOException {
        super(messageName, in);
        
        // An empty stream yields V1, with challenge left as the empty string.
        if(in.available() == 0) { 
            setVersion(GruntVersion.V1);
        } else {
            int id = in.read();
            
            if(id == 42)
            {  
                // Expect 3 subsequent 0 bytes  
                if(in.read() == 0 && in.read() == 0 && in.read() == 0)
                {
                    setVersion(GruntVersion.V1);
                    
                    readDataV1(in, true);
                }
            }
            else if(id == 43)
            {
                readFields(in);
            } 
            else {  
                // Any first byte other than 42 or 43 rejects the message; for example, a first
                // byte of 7 throws with '7' in the text.
                throw new RuntimeException("Incompatable grunt version '" + id + "'");
            }
        }
    }

    protected void readFields(GruntInputStream in) throws IOException {
        if(in.available() != 0) {
            // Only a READ result consumes the string; RETURN ends parsing with challenge
            // unchanged.
            switch(shouldReadNext(16, in)) {
                case READ:
                    challenge = PackingUtils.unpackString(in);
                    break;
                case RETURN:
                    return;
            }
        }
    }

    protected void readDataV1(GruntInputStream in, boolean isRootField) throws IOException {
        // Because && binds tighter than ||, a root field reads the string directly, while a nested
        // one first consumes a packed int and proceeds only if it equals 42.
        if (isRootField || in.available() != 0 && PackingUtils.unpackInt(in) == 42) {
          challenge = PackingUtils.unpackString(in);
        }
    }

    @Override
    public void writeData(GruntOutputStream out) throws IOException {
        // Tag 16 precedes the string, the same tag that readFields passes to shouldReadNext.
        out.write(16);
        PackingUtils.packString(out, challenge);
    }

    @Override
    public void writeDataV1(GruntOutputStream out) throws IOException {
        PackingUtils.packInt(out, 42);
        PackingUtils.packString(out, challenge);
    }  
}
