/*
 * An ImageBarView that shows carried weight against capacity, with its own bar images and a text
 * such as "12.5/40.0" followed by the kg string.
 */
package com.galmelio.client.views;

import android.content.Context;
import android.util.AttributeSet;

import com.galmelio.client.R;

public class WeightView extends ImageBarView
{
    private float capacity;
    private float weight;

    public WeightView( Context context, AttributeSet attr )
    {
        super( context, attr );
        backBar.setImageDrawable( context.getResources().getDrawable( R.drawable.hud_right_status_bar ) );
        rightCap.setImageDrawable( context.getResources().getDrawable( R.drawable.inventory_level_bar_right_cap ) );
        leftCap.setImageDrawable( context.getResources().getDrawable( R.drawable.inventory_level_bar_left_cap ) );
        middleTile.setBackgroundDrawable( context.getResources().getDrawable( R.drawable.inventory_tile ) );
        setFill( weight / capacity );
        barText.setText( getText() );
    }

    private String getText()
    {
        // Floats print with a decimal part, so weight 10 and capacity 40 appear as "10.0/40.0".
        return weight + "/" + capacity + " " + getContext().getText( R.string.kg );
        
    }
    
    /**
     * Both values are set together because the fill is their ratio and the text shows both; 10 of
     * 40 gives a fill of 0.25.
     */
    public void setWeightAndCapacity( float weight, float capacity )
    {
        this.weight = weight;
        this.capacity = capacity;
        setFill( weight / capacity );
        barText.setText( getText() );
        
        invalidate();
    }
}
