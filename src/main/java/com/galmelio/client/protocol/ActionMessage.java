package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

/**
 * Seven values in fixed order; a leading 42 selects the V1 layout, 43 the tagged layout, and
 * anything else throws.
 */
public class ActionMessage extends GruntMessage {

	/**
	 * Identifier for this message
	 */
	private static final String messageName = "Action1";
	
	public String actionType = "";
	public String targetName = "";
	/**
	 * -1 is what readers see when the body holds no action id.
	 */
	public Integer actionId = -1;
	public Boolean confirmed = false;
	public String payload = "";
	public String reason = "";
	public String note = "";
	
	/**
	 * Creates this message with empty parameters
	 */
	public ActionMessage( )
	{
		super(messageName);
	}
	
	/**
	 * Constructs the message from a GruntInputStream and the header
	 * @param is input stream
	 * @throws IOException thrown by GruntInputStream
	 */
	public ActionMessage(GruntInputStream is) throws IOException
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
                // The 42 and three zero bytes take the place of writeDataV1's first prefix, so
                // readDataV1 does not read it. A nonzero byte leaves every field at its default
                // and the version unset.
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
		
		// Each field is read only while bytes remain. RETURN leaves this and all later fields at
		// their defaults; any result other than READ or RETURN skips only this field.
		switch(shouldReadNext(16, is))
		{
		case READ:
			actionType = PackingUtils.unpackString(is);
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
			targetName = PackingUtils.unpackString(is);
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
			actionId = PackingUtils.unpackInt(is);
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
			confirmed = PackingUtils.unpackBoolean(is);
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
			payload = PackingUtils.unpackString(is);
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
			reason = PackingUtils.unpackString(is);
			break;
		case RETURN: return;
		default: break;
		}
		
		// Check that we have at least 1 byte left; if there is not a value, return.
		if( is.available() == 0 )
			return; 
		
		// The last field has no RETURN case since nothing follows it.
		switch(shouldReadNext(16, is))
		{
		case READ:
			note = PackingUtils.unpackString(is);
			break;
		default: break;
		}
	}

	// Reads the fields written by writeDataV1
	protected void readDataV1(GruntInputStream is, boolean includeUsingPrefix) throws IOException
	{
		// Nesting ends reading at the first missing byte or first prefix that is not 42; that int
		// is already consumed.
		if( includeUsingPrefix ||
			(is.available() != 0 && PackingUtils.unpackInt(is) == 42) )
		{
			actionType = PackingUtils.unpackString(is);
			if( is.available() != 0 && PackingUtils.unpackInt(is) == 42 )
			{
				targetName = PackingUtils.unpackString(is);
				if( is.available() != 0 && PackingUtils.unpackInt(is) == 42 )
				{
					actionId = PackingUtils.unpackInt(is);
					if( is.available() != 0 && PackingUtils.unpackInt(is) == 42 )
					{
						confirmed = PackingUtils.unpackBoolean(is);
						if( is.available() != 0 && PackingUtils.unpackInt(is) == 42 )
						{
							payload = PackingUtils.unpackString(is);
							if( is.available() != 0 && PackingUtils.unpackInt(is) == 42 )
							{
								reason = PackingUtils.unpackString(is);
								if( is.available() != 0 && PackingUtils.unpackInt(is) == 42 )
								{
									note = PackingUtils.unpackString(is);
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public void writeData(GruntOutputStream os) throws IOException
	{
		// Order and the 16 tags must match readData. A body cut short after any field still reads,
		// since readData returns once no bytes remain.
		os.write(16);
		PackingUtils.packString(os, actionType);
		os.write(16);
		PackingUtils.packString(os, targetName);
		os.write(16);
		PackingUtils.packInt(os, actionId);
		os.write(16);
		PackingUtils.packBoolean(os, confirmed);
		os.write(16);
		PackingUtils.packString(os, payload);
		os.write(16);
		PackingUtils.packString(os, reason);
		os.write(16);
		PackingUtils.packString(os, note);
	}

	@Override
	public void writeDataV1(GruntOutputStream os) throws IOException
	{
		// Every value, the first included, is preceded by 42.
		PackingUtils.packInt(os, 42);
		PackingUtils.packString(os, actionType);
		PackingUtils.packInt(os, 42);
		PackingUtils.packString(os, targetName);
		PackingUtils.packInt(os, 42);
		PackingUtils.packInt(os, actionId);
		PackingUtils.packInt(os, 42);
		PackingUtils.packBoolean(os, confirmed);
		PackingUtils.packInt(os, 42);
		PackingUtils.packString(os, payload);
		PackingUtils.packInt(os, 42);
		PackingUtils.packString(os, reason);
		PackingUtils.packInt(os, 42);
		PackingUtils.packString(os, note);
	}

}
