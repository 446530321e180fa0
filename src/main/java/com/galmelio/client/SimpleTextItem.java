package com.galmelio.client;

import android.graphics.Point;

/**
 * Fixed-value overlay item; width and height are always 0.
 */
public class SimpleTextItem implements TextOverlayItem {
	private final Point position;
	private final String text;
	private final int bgColor;
	private final int textColor;
	private final int textSize;
	
	public SimpleTextItem(Point position, CharSequence text, int bgColor, int textColor, int textSize) {
		this.position = position;
		// The text is turned into a String here, so later changes to a mutable CharSequence are
		// not seen. Null text throws.
		this.text = text.toString();
		this.bgColor = bgColor;
		this.textColor = textColor;
		this.textSize = textSize;
	}
	
	public SimpleTextItem(Point position, CharSequence text) {
		this.position = position;
		this.text = text.toString();
		// All three values get -1. Read as an ARGB color, -1 is 0xFFFFFFFF.
		this.bgColor = -1;
		this.textColor = -1;
		this.textSize = -1;
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public Point getPosition() {
		return this.position;
	}

	public String getString() {
		return this.text;
	}

	public int getBackgroundColor() {
		return this.bgColor;
	}

	public int getTextColor() {
		return this.textColor;
	}
	
	public int getTextSize() {
		return this.textSize;
	}
}
