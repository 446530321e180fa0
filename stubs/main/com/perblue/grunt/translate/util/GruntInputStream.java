// Stand-in for the networking library com.perblue.grunt.translate.util (not available), written
// from this app's callers only.
package com.perblue.grunt.translate.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Reads one received frame held in memory. available() is exact: the bytes left up to the end of
 * the innermost open group, else of the frame. A group is an int byte length and that many bytes.
 * Groups still open when reading stops are simply dropped with the stream.
 */
public class GruntInputStream extends InputStream {

    private final byte[] buf;
    private int pos;
    private final Deque<Integer> groupEnds = new ArrayDeque<Integer>();

    public GruntInputStream(byte[] buf) {
        this.buf = buf;
    }

    private int end() {
        return groupEnds.isEmpty() ? buf.length : groupEnds.peek();
    }

    @Override
    public int available() {
        return end() - pos;
    }

    @Override
    public int read() {
        return pos < end() ? buf[pos++] & 0xFF : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        if (len == 0) {
            return 0;
        }
        int n = Math.min(len, available());
        if (n <= 0) {
            return -1;
        }
        System.arraycopy(buf, pos, b, off, n);
        pos += n;
        return n;
    }

    /**
     * Reads the group's length and bounds reading to the group.
     */
    public void enterGroup() throws IOException {
        int length = PackingUtils.unpackInt(this);
        if (length < 0 || length > available()) {
            throw new EOFException("Group length " + length + " exceeds the " + available() + " bytes left");
        }
        groupEnds.push(pos + length);
    }

    /**
     * Skips what is left of the innermost group and returns to the enclosing bound.
     */
    public void exitGroup() throws IOException {
        if (groupEnds.isEmpty()) {
            throw new IOException("No group to exit");
        }
        pos = groupEnds.pop();
    }
}
