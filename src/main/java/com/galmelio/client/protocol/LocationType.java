/*
 * Enumerates three location kinds, LAT_LNG, ZIP_CODE and CITY, in that ordinal order.
 */
package com.galmelio.client.protocol;

public enum LocationType {
    LAT_LNG,
    ZIP_CODE,
    CITY
}
