package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

/**
 * Single-field message; 42 selects the V1 layout, 43 the tagged one, and any other first byte
 * throws.
 */
public class DeleteTopicMessage extends GruntMessage {

	/**
	 * Identifier for this message
	 */
	private static final String messageName = "DeleteTopic1";
	
	public String topicId = "";
	
	/**
	 * Creates this message with empty parameters
	 */
	public DeleteTopicMessage( )
	{
		super(messageName);
	}
	
	/**
	 * Constructs the message from a GruntInputStream and the header
	 * @param is input stream
	 * @throws IOException thrown by GruntInputStream
	 */
	public DeleteTopicMessage(GruntInputStream is) throws IOException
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
                // These bytes take the place of writeDataV1's 42 prefix, so includeUsingPrefix is
                // true; a nonzero byte leaves topicId empty.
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
		
		// Only READ sets topicId; any other result leaves it empty.
		switch(shouldReadNext(16, is))
		{
		case READ:
			topicId = PackingUtils.unpackString(is);
			break;
		default: break;
		}
	}

	// Reads the fields written by writeDataV1
	protected void readDataV1(GruntInputStream is, boolean includeUsingPrefix) throws IOException
	{
		// Without the prefix flag, topicId is read only when bytes remain and the next int is 42.
		if( includeUsingPrefix ||
			(is.available() != 0 && PackingUtils.unpackInt(is) == 42) )
		{
			topicId = PackingUtils.unpackString(is);
		}
	}
	
	@Override
	public void writeData(GruntOutputStream os) throws IOException
	{
		// The 16 tag is what readData passes to shouldReadNext.
		os.write(16);
		PackingUtils.packString(os, topicId);
	}

	@Override
	public void writeDataV1(GruntOutputStream os) throws IOException
	{
		PackingUtils.packInt(os, 42);
		PackingUtils.packString(os, topicId);
	}

}
