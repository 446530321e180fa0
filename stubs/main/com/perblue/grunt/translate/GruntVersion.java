// Stand-in for the networking library com.perblue.grunt.translate (not available), written from
// this app's callers only.
package com.perblue.grunt.translate;

/**
 * Body format of a message. V1 bodies start with the int 42 and put 42 before every field; V2 is
 * the tagged format (header byte 43, tag 16 before every field) and the default of a new message.
 */
public enum GruntVersion {
    V1,
    V2
}
