// Stand-in for the networking library com.perblue.grunt.translate (not available), written from
// this app's callers only.
package com.perblue.grunt.translate;

import com.perblue.grunt.translate.util.GruntInputStream;

import java.io.IOException;

/**
 * Builds a message from one received frame: reads the type name, then lets the message read its
 * body. Returns null for an unknown type.
 */
public interface GruntMessageFactory {

    GruntMessage readMessage(GruntInputStream in) throws IOException;
}
