/*
 * Two consecutive attribute identifiers, listed in this order by StyleIds.STYLE_LIST.
 */
package com.galmelio.client;

public final class AttrIds {

    public static final int ATTR_FIRST = 0x7f010000;

    public static final int ATTR_SECOND = 0x7f010001;
}
