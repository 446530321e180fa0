// Stand-in for the networking library com.perblue.grunt.translate.util (not available), written
// from this app's callers only.
package com.perblue.grunt.translate.util;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Value encodings. Ints are 4 bytes little-endian (so packInt(42) is 2A 00 00 00), longs 8 bytes
 * little-endian, floats the int of their bits, booleans one byte 0 or 1, strings an int byte
 * length (-1 for null) followed by UTF-8.
 */
public final class PackingUtils {

    private PackingUtils() {
    }

    public static void packInt(GruntOutputStream out, int value) throws IOException {
        out.write(value);
        out.write(value >>> 8);
        out.write(value >>> 16);
        out.write(value >>> 24);
    }

    public static int unpackInt(GruntInputStream in) throws IOException {
        return readByte(in) | readByte(in) << 8 | readByte(in) << 16 | readByte(in) << 24;
    }

    public static void packLong(GruntOutputStream out, long value) throws IOException {
        packInt(out, (int) value);
        packInt(out, (int) (value >>> 32));
    }

    public static long unpackLong(GruntInputStream in) throws IOException {
        long low = unpackInt(in) & 0xFFFFFFFFL;
        return low | (long) unpackInt(in) << 32;
    }

    public static void packFloat(GruntOutputStream out, float value) throws IOException {
        packInt(out, Float.floatToIntBits(value));
    }

    public static float unpackFloat(GruntInputStream in) throws IOException {
        return Float.intBitsToFloat(unpackInt(in));
    }

    public static void packBoolean(GruntOutputStream out, boolean value) throws IOException {
        out.write(value ? 1 : 0);
    }

    public static boolean unpackBoolean(GruntInputStream in) throws IOException {
        return readByte(in) != 0;
    }

    public static void packString(GruntOutputStream out, String value) throws IOException {
        if (value == null) {
            packInt(out, -1);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        packInt(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    public static String unpackString(GruntInputStream in) throws IOException {
        return unpackString(in, Integer.MAX_VALUE);
    }

    /**
     * Throws IOException when the string is longer than maxLength bytes.
     */
    public static String unpackString(GruntInputStream in, int maxLength) throws IOException {
        int length = unpackInt(in);
        if (length == -1) {
            return null;
        }
        if (length < 0 || length > maxLength || length > in.available()) {
            throw new IOException("Bad string length " + length);
        }
        byte[] bytes = new byte[length];
        in.read(bytes, 0, length);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static int readByte(GruntInputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }
}
