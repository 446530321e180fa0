/*
 * Lists the client platforms, and each constant's comment gives its ordinal.
 */
package com.galmelio.client.protocol;

public enum PlatformType {

    /** 0 */
    DEFAULT,
    /** 1 */
    ANDROID,
    /** 2 */
    IPHONE,
    /** 3 */
    IPAD,
    /** 4 */
    WEB,

    ;

}
