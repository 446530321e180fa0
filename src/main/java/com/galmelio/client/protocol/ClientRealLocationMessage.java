package com.galmelio.client.protocol;

import com.perblue.grunt.translate.GruntMessage;
import com.perblue.grunt.translate.GruntVersion;
import com.perblue.grunt.translate.util.GruntInputStream;
import com.perblue.grunt.translate.util.GruntOutputStream;
import com.perblue.grunt.translate.util.PackingUtils;

import java.io.IOException;

/**
 * A leading 42 selects the V1 layout, 43 the tagged layout, and anything else throws. The location
 * is nested as a group.
 */
public class ClientRealLocationMessage extends GruntMessage {

	/**
	 * Identifier for this message
	 */
	private static final String messageName = "ClientRealLocation1";
	
	public Boolean locationEnabled = false;
	public LocationMessage location = new LocationMessage();
	
	/**
	 * Creates this message with empty parameters
	 */
	public ClientRealLocationMessage( )
	{
		super(messageName);
	}
	
	/**
	 * Constructs the message from a GruntInputStream and the header
	 * @param is input stream
	 * @throws IOException thrown by GruntInputStream
	 */
	public ClientRealLocationMessage(GruntInputStream is) throws IOException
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
                // The four bytes take the place of the first 42 prefix from writeDataV1; a nonzero
                // byte leaves every field at its default.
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
		
		switch(shouldReadNext(16, is))
		{
		case READ:
			locationEnabled = PackingUtils.unpackBoolean(is);
			break;
		case RETURN: return;
		default: break;
		}
		
		// Check that we have at least 1 byte left; if there is not a value, return.
		if( is.available() == 0 )
			return; 
		
		// Labelled so a RETURN from any location field abandons the rest of the group.
		group: switch(shouldReadNext(16, is))
		{
		case READ:
			is.enterGroup();
			// A fresh object means location values absent from the group keep their initial
			// values, not earlier ones.
			location = new LocationMessage();
	
			// Fields of the group are only read while bytes remain; RETURN leaves the group unclosed
			if( is.available() != 0 )
			{
				switch(shouldReadNext(16, is))
				{
				case READ:
					location.latitude = PackingUtils.unpackFloat(is);
					break;
				case RETURN: break group;
				default: break;
				}
			}
			
			if( is.available() != 0 )
			{
				switch(shouldReadNext(16, is))
				{
				case READ:
					location.longitude = PackingUtils.unpackFloat(is);
					break;
				case RETURN: break group;
				default: break;
				}
			}
			
			if( is.available() != 0 )
			{
				switch(shouldReadNext(16, is))
				{
				case READ:
					location.mapName = PackingUtils.unpackString(is);
					break;
				case RETURN: break group;
				default: break;
				}
			}

			is.exitGroup();
			break;
		default: break;
		}
	}

	// Reads the fields written by writeDataV1
	protected void readDataV1(GruntInputStream is, boolean includeUsingPrefix) throws IOException
	{
		if( includeUsingPrefix ||
			(is.available() != 0 && PackingUtils.unpackInt(is) == 42) )
		{
			locationEnabled = PackingUtils.unpackBoolean(is);
			if( is.available() != 0 && PackingUtils.unpackInt(is) == 42 )
			{
				location = new LocationMessage();
				location.readFieldsV1(is, false);
			}
		}
	}
	
	@Override
	public void writeData(GruntOutputStream os) throws IOException
	{
		os.write(16);
		PackingUtils.packBoolean(os, locationEnabled);
		os.write(16);
		// The location is written inline as a group, each of its values with its own 16 tag,
		// matching the nested reads in readData.
		os.enterGroup();
		os.write(16);
		PackingUtils.packFloat(os, location.latitude);
		os.write(16);
		PackingUtils.packFloat(os, location.longitude);
		os.write(16);
		PackingUtils.packString(os, location.mapName);
		os.exitGroup();
	}

	@Override
	public void writeDataV1(GruntOutputStream os) throws IOException
	{
		PackingUtils.packInt(os, 42);
		PackingUtils.packBoolean(os, locationEnabled);
		PackingUtils.packInt(os, 42);
		// The location's V1 form comes from LocationMessage itself, after this message's 42
		// prefix.
		location.writeDataV1(os);
	}

}
