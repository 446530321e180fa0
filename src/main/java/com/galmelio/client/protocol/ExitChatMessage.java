package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

/**
 * Holds only chatId; 42 selects the V1 layout, 43 the tagged one, and any other first byte throws.
 */
public class ExitChatMessage extends GruntMessage {

	/**
	 * Identifier for this message
	 */
	private static final String messageName = "ExitChat1";
	
	public String chatId = "";
	
	/**
	 * Creates this message with empty parameters
	 */
	public ExitChatMessage( )
	{
		super(messageName);
	}
	
	/**
	 * Constructs the message from a GruntInputStream and the header
	 * @param is input stream
	 * @throws IOException thrown by GruntInputStream
	 */
	public ExitChatMessage(GruntInputStream is) throws IOException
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
                // The 42 and three zero bytes take the place of the prefix from writeDataV1, so
                // includeUsingPrefix is true; a nonzero byte leaves chatId empty.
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
		
		// chatId changes only on READ; otherwise it stays empty.
		switch(shouldReadNext(16, is))
		{
		case READ:
			chatId = PackingUtils.unpackString(is);
			break;
		default: break;
		}
	}

	// Reads the fields written by writeDataV1
	protected void readDataV1(GruntInputStream is, boolean includeUsingPrefix) throws IOException
	{
		// When the prefix flag is false, a 42 must still follow before chatId is read.
		if( includeUsingPrefix ||
			(is.available() != 0 && PackingUtils.unpackInt(is) == 42) )
		{
			chatId = PackingUtils.unpackString(is);
		}
	}
	
	@Override
	public void writeData(GruntOutputStream os) throws IOException
	{
		// readData expects this 16 tag before chatId.
		os.write(16);
		PackingUtils.packString(os, chatId);
	}

	@Override
	public void writeDataV1(GruntOutputStream os) throws IOException
	{
		PackingUtils.packInt(os, 42);
		PackingUtils.packString(os, chatId);
	}

}
