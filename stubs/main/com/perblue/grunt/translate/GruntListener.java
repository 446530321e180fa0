// Stand-in for the networking library com.perblue.grunt.translate (not available), written from
// this app's callers only.
package com.perblue.grunt.translate;

/**
 * Receives messages of the class it was registered for.
 */
public interface GruntListener {

    void onReceive(GruntConnection connection, GruntMessage message);
}
