/*
 * Immutable text overlay item with a fixed position, text and three colors; it reports its width
 * and height as 0.
 */
package com.galmelio.client;

import android.graphics.Point;

public class SimpleTextItem implements TextOverlayItem {
	private final Point position;
	private final String text;
	private final int bgColor;
	private final int borderColor;
	private final int fontColor;
	
	/**
	 * text.toString() fixes the label at construction, so later edits to a mutable CharSequence
	 * such as a StringBuilder do not change it; null text throws NullPointerException.
	 */
	public SimpleTextItem(Point position, CharSequence text, int bgColor, int borderColor, int fontColor) {
		this.position = position;
		this.text = text.toString();
		this.bgColor = bgColor;
		this.borderColor = borderColor;
		this.fontColor = fontColor;
	}
	
	/**
	 * Without explicit colors, background, border and font are all set to -1.
	 */
	public SimpleTextItem(Point position, CharSequence text) {
		this.position = position;
		this.text = text.toString();
		this.bgColor = -1;
		this.borderColor = -1;
		this.fontColor = -1;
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

	public int getBorderColor() {
		return this.borderColor;
	}
	
	public int getFontColor() {
		return this.fontColor;
	}
}
