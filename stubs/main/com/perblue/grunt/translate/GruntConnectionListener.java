// Stand-in for the networking library com.perblue.grunt.translate (not available), written from
// this app's callers only.
package com.perblue.grunt.translate;

/**
 * Told when a connection opens and, once, when it closes.
 */
public interface GruntConnectionListener {

    void onOpen(GruntConnection connection);

    void onClose(GruntConnection connection);
}
