package com.galmelio.client.protocol;

/**
 * Shape of the map area; sent as its ordinal.
 */
public enum ElementShape {
    CIRCLE_INVISIBLE,
    CIRCLE_VISIBLE,
    RECTANGLE_INVISIBLE
}
