/*
 * STYLE_FIRST and STYLE_SECOND equal the positions of ATTR_FIRST and ATTR_SECOND in STYLE_LIST.
 */
package com.galmelio.client;

public final class StyleIds {

    public static final int STYLE_FIRST = 0;

    public static final int STYLE_SECOND = 1;

    public static final int[] STYLE_LIST = new int[] {
            AttrIds.ATTR_FIRST,
            AttrIds.ATTR_SECOND,};
}
