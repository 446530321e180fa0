/*
 * A Drawable that repeats one bitmap down the canvas at x 0, starting at a vertical offset and
 * stopping at the bottom.
 */
package com.galmelio.client.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class PopUpBackground extends Drawable
{
    private Bitmap tileBitmap;

    private int startOffset;

    public PopUpBackground( Bitmap tile, int offset )
    {
        tileBitmap = tile;
        startOffset = offset;
    }

    @Override
    public void draw( Canvas canvas )
    {
        // Tile the bitmap vertically, starting at the offset
        for( int y = startOffset; y < canvas.getHeight(); y+= tileBitmap.getHeight() )
        {
            // Each copy sits one tile height below the last; offset 10, tile height 50 and canvas
            // height 120 give copies at y 10, 60 and 110.
            canvas.drawBitmap( tileBitmap, 0,y, null );
        }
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
