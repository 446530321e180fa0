// Stand-in for the networking library com.perblue.grunt.translate (not available), written from
// this app's callers only.
package com.perblue.grunt.translate;

/**
 * What GruntMessage.shouldReadNext tells a reader: read the next field, or stop reading.
 */
public enum ReadAction {
    READ,
    RETURN
}
