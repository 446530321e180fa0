/*
 * Text label that drifts upward from its source's offset and fades out. advance adds elapsed time,
 * getPosition raises the text by up to riseSpeed in proportion to elapsed over duration, and
 * getAlpha stays fully opaque for the first two seconds and then fades linearly to 0 at duration.
 */
package com.galmelio.client;

import android.graphics.Point;

public class FloatingText extends SizedTextLabel {
	private static final int RISE_DELAY_MS = 2000;
	private final Point position = new Point();

	private int riseSpeed;
	private int duration;
	private long elapsed;
	private final float scale;
	
	public FloatingText(ViewBounds source, CharSequence text, int duration, float scale) {
		super(source, text);
		this.duration = duration;
		this.riseSpeed = 50;
		this.elapsed = 0;
		this.scale = scale;
	}
	
	public FloatingText(ViewBounds source, CharSequence text, int duration, float scale, int bgColor, int borderColor, int fontColor, int width, int height) {
		super(source, text, bgColor, borderColor, fontColor, width, height);
		this.duration = duration;
		this.riseSpeed = 50;
		this.elapsed = 0;
		this.scale = scale;
	}
	
	@Override
	public Point getPosition() {
		Point srcPosition = source.getOffset();
		// E.g. elapsed 1000 of duration 4000 gives (int)(50 * 0.25) = 12 up.
		int yDelta = (int)(riseSpeed * (elapsed / (float)duration));
		
		position.x = srcPosition.x;
		position.y = srcPosition.y - yDelta;
		
		return position;
	}
	
	public void advance(long millis) {
		elapsed += millis;
	}

	public int getAlpha() {
		// E.g. duration 4000, elapsed 3000: 255 - (int)(255 * 0.5) = 255 - 127 = 128.
		return (elapsed < RISE_DELAY_MS)? 255: Math.max(0, 255 - (int)(255 * ((elapsed - RISE_DELAY_MS) / (float)(duration - RISE_DELAY_MS))));
	}

	public final float getScale() {
		return scale;
	}

	public int getRemainingTime() {
		return Math.max(0, duration - (int)elapsed);
	}
}
