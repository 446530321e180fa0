package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

/**
 * Read in the V1 layout after a leading 42 or the tagged layout after 43; any other first byte
 * throws.
 */
public class CreateChannelMessage extends GruntMessage {

	/**
	 * Identifier for this message
	 */
	private static final String messageName = "Create1";
	
	public String channelName = "";
	public String channelTopic = "";
	public Integer maxMembers = 0;
	
	/**
	 * Creates this message with empty parameters
	 */
	public CreateChannelMessage( )
	{
		super(messageName);
	}
	
	/**
	 * Constructs the message from a GruntInputStream and the header
	 * @param is input stream
	 * @throws IOException thrown by GruntInputStream
	 */
	public CreateChannelMessage(GruntInputStream is) throws IOException
	{
		super(messageName, is);
		
		// An empty body is treated as version 1
		if( is.available() == 0 )
		{
			setVersion(GruntVersion.V1);
		}
		else
		{
			int version = is.read();
            if( version == 42 )
            {
                // These four bytes take the place of the first 42 prefix from writeDataV1, so
                // includeUsingPrefix is true. A nonzero byte leaves all fields at defaults and the
                // version unset.
                if( is.read() == 0 && is.read() == 0 && is.read() == 0)
                {
                    setVersion(GruntVersion.V1);
                    readDataV1(is, true);
                }
            }
            else if( version == 43 )
            {
                readData(is);
            }
            else
            {
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
		}
	}
	
	// Reads the fields written by writeData
	protected void readData(GruntInputStream is) throws IOException
	{
		// Check that we have at least 1 byte left; if there is not a value, return.
		if( is.available() == 0 )
			return; 
		
		// RETURN leaves later fields at their defaults; any other non-READ result skips only this
		// one.
		switch(shouldReadNext(16, is))
		{
		case READ:
			channelName = PackingUtils.unpackString(is);
			break;
		case RETURN: return;
		default: break;
		}
		
		// Check that we have at least 1 byte left; if there is not a value, return.
		if( is.available() == 0 )
			return; 
		
		switch(shouldReadNext(16, is))
		{
		case READ:
			channelTopic = PackingUtils.unpackString(is);
			break;
		case RETURN: return;
		default: break;
		}
		
		// Check that we have at least 1 byte left; if there is not a value, return.
		if( is.available() == 0 )
			return; 
		
		switch(shouldReadNext(16, is))
		{
		case READ:
			maxMembers = PackingUtils.unpackInt(is);
			break;
		default: break;
		}
	}

	// Reads the fields written by writeDataV1
	protected void readDataV1(GruntInputStream is, boolean includeUsingPrefix) throws IOException
	{
		// Later values need bytes left and a 42 prefix; any other int is consumed and stops
		// reading.
		if( includeUsingPrefix ||
			(is.available() != 0 && PackingUtils.unpackInt(is) == 42) )
		{
			channelName = PackingUtils.unpackString(is);
			if( is.available() != 0 && PackingUtils.unpackInt(is) == 42 )
			{
				channelTopic = PackingUtils.unpackString(is);
				if( is.available() != 0 && PackingUtils.unpackInt(is) == 42 )
				{
					maxMembers = PackingUtils.unpackInt(is);
				}
			}
		}
	}
	
	@Override
	public void writeData(GruntOutputStream os) throws IOException
	{
		// The 16 before each value is the tag readData passes to shouldReadNext; order must match
		// readData.
		os.write(16);
		PackingUtils.packString(os, channelName);
		os.write(16);
		PackingUtils.packString(os, channelTopic);
		os.write(16);
		PackingUtils.packInt(os, maxMembers);
	}

	@Override
	public void writeDataV1(GruntOutputStream os) throws IOException
	{
		// Each value gets a 42 prefix that readDataV1 checks.
		PackingUtils.packInt(os, 42);
		PackingUtils.packString(os, channelName);
		PackingUtils.packInt(os, 42);
		PackingUtils.packString(os, channelTopic);
		PackingUtils.packInt(os, 42);
		PackingUtils.packInt(os, maxMembers);
	}

}
