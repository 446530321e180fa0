package com.galmelio.client;

import android.graphics.Point;

/**
 * Contract for a positioned text label that carries its own background, border and font colors.
 */
public interface TextOverlayItem {
   public abstract int getWidth();

   public abstract int getHeight();
   
   public abstract Point getPosition();
   
   public abstract String getString();
   
   public abstract int getBackgroundColor();
   
   public abstract int getBorderColor();
   
   public abstract int getFontColor();
}
