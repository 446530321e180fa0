package com.galmelio.client.net;

/**
 * Utility class that will convert back 
 * and forth between primitive data and
 * big-endian byte[] structures.
 */
public class ByteConverter {
	
	private static final int BYTE_MASK = 0xFF;  // used to mask integer to 8 bits
	
	/**
	 * Reads only input[0..3], first byte most significant, so it needs four bytes and inverts
	 * floatToBytes.
	 */
	public static float bytesToFloat(byte[] input)
	{
		int fbits = 0;  // bits that will make up our float
		int j = 0;
		for (int i = 3; i >= 0; i--)
		{
			fbits |= (input[j] & BYTE_MASK) << (i * 8);
			j++;
		}
		return Float.intBitsToFloat(fbits);
	}

	public static byte[] floatToBytes(float f)
	{
		return intToBytes(Float.floatToRawIntBits(f));

	}

	public static byte[] intToBytes(int i) {
		byte[] result = new byte[4];

		// most significant byte first
		for (int iter = 0; iter < result.length; iter++) {
			result[iter] = (byte) (i >>> (result.length - 1 - iter) * 8 & BYTE_MASK);

		}

		return result;
	}
	

	
	public static short bytesToShort(byte[] bytes) {
		// Masking stops sign extension: {0x01, 0xFF} gives 511, not -1.
		return (short) (((bytes[0] & BYTE_MASK) << 8) | (bytes[1] & BYTE_MASK));
	}
	
}
