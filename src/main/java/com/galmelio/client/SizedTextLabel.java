/*
 * Describes a text label for overlay drawing. Its text, colors and size are fixed at construction.
 * Its position is fetched from the source ViewBounds' offset on each getPosition call instead of
 * being stored.
 */
package com.galmelio.client;

import android.graphics.Point;

public class SizedTextLabel implements TextOverlayItem {
    protected final ViewBounds source;
    private final String text;
    protected final int bgColor;
    protected final int borderColor;
    protected final int fontColor;
    private final int width;
    private final int height;

    /**
     * The size is given by the caller and may differ from the source bounds.
     */
    public SizedTextLabel ( ViewBounds viewBounds, CharSequence charSequence, int bgColor, int borderColor, int fontColor, int width, int height ) {
        this.source = viewBounds;
        // The text is turned into a String once here, and a null charSequence throws a
        // NullPointerException.
        this.text = charSequence.toString();
        this.bgColor = bgColor;
        this.borderColor = borderColor;
        this.fontColor = fontColor;
        this.width = width;
        this.height = height;
    }

    /**
     * Sets all three colors to -1 and copies width and height from viewBounds now, so a later
     * change in the bounds' size does not alter this label.
     */
    public SizedTextLabel ( ViewBounds viewBounds, CharSequence charSequence ) {
        this.source = viewBounds;
        this.text = charSequence.toString();
        this.bgColor = -1;
        this.borderColor = -1;
        this.fontColor = -1;
        this.width = viewBounds.getWidth();
        this.height = viewBounds.getHeight();
    }

    @Override
    public int getWidth () {
        return this.width;
    }

    @Override
    public int getHeight () {
        return this.height;
    }

    @Override
    public Point getPosition () {
        return this.source.getOffset();
    }

    @Override
    public String getString () {
        return this.text;
    }

    @Override
    public int getBackgroundColor () {
        return this.bgColor;
    }

    @Override
    public int getBorderColor () {
        return this.borderColor;
    }

    @Override
    public int getFontColor () {
        return this.fontColor;
    }

    public ViewBounds getSource () {
        return this.source;
    }
}
