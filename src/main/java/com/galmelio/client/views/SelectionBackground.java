/*
 * A Drawable that paints a highlight in two parts: a body whose length equals the canvas height,
 * and a cap drawn over its top. Both use their intrinsic widths, are shifted down by topOffset
 * and, when centered, are moved right together.
 */
package com.galmelio.client.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class SelectionBackground extends Drawable
{
    private Drawable bodyDrawable; 
    private Drawable capDrawable;
    private int baseY;
    private int spacing;
    private int topOffset = 0;
    private boolean centered = false;

    public SelectionBackground( Drawable capDrawable, Drawable bodyDrawable, int baseY, int spacing )
    {
        this.capDrawable = capDrawable;
        this.bodyDrawable = bodyDrawable;
        this.baseY = baseY;
        this.spacing = spacing;
    }
    
    public SelectionBackground( Drawable capDrawable, Drawable bodyDrawable, int baseY, int spacing, int topOffset, boolean centered )
    {
        this.capDrawable = capDrawable;
        this.bodyDrawable = bodyDrawable;
        this.baseY = baseY;
        this.spacing = spacing;
        this.topOffset = topOffset;
        this.centered = centered;
    }

    @Override
    public void draw( Canvas canvas )
    {
        // With centering on, a 200-wide canvas and a 120-wide body give offsetX (200 - 120) / 2 =
        // 40; a canvas no wider than the body keeps 0.
        int offsetX = 0;
		if( canvas.getWidth() > bodyDrawable.getIntrinsicWidth()  && centered)
		{
			offsetX = (canvas.getWidth() - bodyDrawable.getIntrinsicWidth() ) / 2;
		}

        // The body starts 5 pixels above baseY plus topOffset and ends the same amount below the
        // canvas height, so its drawn length is always the canvas height.
        bodyDrawable.setBounds( 0 + offsetX, topOffset + baseY - 5, bodyDrawable.getIntrinsicWidth() + offsetX, canvas.getHeight() + topOffset + baseY - 5);
        bodyDrawable.draw( canvas );

        // Drawn after the body so it covers the body's top; it starts 7 pixels above topOffset,
        // making its drawn height its intrinsic height plus 7.
        capDrawable.setBounds( 0 + offsetX, topOffset - 7, capDrawable.getIntrinsicWidth() + offsetX, capDrawable.getIntrinsicHeight() + topOffset );
        capDrawable.draw( canvas);
    }

    @Override
    public void setAlpha( int i )
    {
      
    }

    @Override
    public void setColorFilter( ColorFilter colorFilter )
    {
    }

    @Override
    public int getOpacity()
    {
        return 0;
    }
}
