// Stand-in for the networking library com.perblue.grunt.translate (not available), written from
// this app's callers only.
package com.perblue.grunt.translate;

/**
 * A connection could not be opened, or a message could not be sent.
 */
public class GruntException extends Exception {

    public GruntException(String message) {
        super(message);
    }

    public GruntException(String message, Throwable cause) {
        super(message, cause);
    }
}
