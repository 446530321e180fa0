/*
 * A countdown meter built from an inflated layout of three images: a left cap, a middle tile and a
 * right cap. startTimer stores the remaining and total times and posts a TimerTickTask, which
 * redraws the meter from these fields once a second until the time reaches 0 and then clears
 * running.
 */
package com.galmelio.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmelio.client.R;

import java.util.TimerTask;

public class TimerView extends RelativeLayout
{
    ImageView leftCap;
    ImageView meterTile;
    ImageView rightCap;

    /**
     * The largest right padding the tick gives the right cap, approached as the remaining time
     * nears 0.
     */
    int maxWidth = 22;
    int remainingMs = 0;
    int totalMs = 0;
    Boolean running = false;

    TimerTask tickTask = new TimerTickTask( this );

    public TimerView( Context context, AttributeSet attributes )
    {
        super( context, attributes );
        LayoutInflater inflater = LayoutInflater.from( context );
        inflater.inflate( R.layout.timer_view, this, true );

        leftCap = (ImageView) findViewById( R.id.left_cap );
        meterTile = (ImageView) findViewById( R.id.meter_tile );
        rightCap = (ImageView) findViewById( R.id.right_cap );

        leftCap.setVisibility( INVISIBLE );
        meterTile.setVisibility( INVISIBLE );
        rightCap.setVisibility( INVISIBLE );
    }

    public void startTimer( int durationInMs, int totalDurationInMs )
    {
        remainingMs = durationInMs;
        totalMs = totalDurationInMs;
        synchronized( running )
        {
            // While a countdown is already running, only the times change and the existing tick
            // chain picks them up on its next tick, so no second chain is posted.
            if (!running ) 
            {
                postDelayed( tickTask, 0 );
            }
                
            running = true;
        }
    }
}
