// Stand-in for the networking library com.perblue.grunt.translate.util (not available), written
// from this app's callers only.
package com.perblue.grunt.translate.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Collects a message in memory. enterGroup starts a region that exitGroup writes as an int byte
 * length followed by the region's bytes.
 */
public class GruntOutputStream extends OutputStream {

    private final Deque<ByteArrayOutputStream> groups = new ArrayDeque<ByteArrayOutputStream>();

    public GruntOutputStream() {
        groups.push(new ByteArrayOutputStream());
    }

    @Override
    public void write(int b) {
        groups.peek().write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        groups.peek().write(b, off, len);
    }

    public void enterGroup() {
        groups.push(new ByteArrayOutputStream());
    }

    public void exitGroup() throws IOException {
        if (groups.size() == 1) {
            throw new IOException("No group to exit");
        }
        byte[] group = groups.pop().toByteArray();
        PackingUtils.packInt(this, group.length);
        write(group, 0, group.length);
    }

    /**
     * The bytes written so far; every group must have been exited.
     */
    public byte[] toByteArray() {
        return groups.getLast().toByteArray();
    }
}
