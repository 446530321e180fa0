/*
 * Runs one step of a TimerView countdown and reposts itself on that view, reading and writing the
 * view's package-private fields.
 */
package com.galmelio.client.views;

import android.view.View;

import java.util.TimerTask;

class TimerTickTask extends TimerTask
{
    final TimerView timer;

    TimerTickTask( TimerView timer )
    {
        this.timer = timer;

    }

    // One tick per second: updates the meter and reschedules itself until the time runs out
    @Override
    public void run()
    {
        // Both meter images are hidden and running is cleared without a repost, so a later
        // startTimer call can post this task again.
        if( timer.remainingMs == 0 )
        {
            timer.leftCap.setVisibility( View.INVISIBLE );
            timer.meterTile.setVisibility( View.INVISIBLE );
            synchronized( timer.running )
            {
                timer.running = false;
            }
        } else if( timer.remainingMs <= 1000 )
        {
            // In the last second only the left cap is shown.
            timer.leftCap.setVisibility( View.VISIBLE );
            timer.meterTile.setVisibility( View.INVISIBLE );
            timer.postDelayed( timer.tickTask, 1000 );
        } else
        {
            timer.leftCap.setVisibility( View.VISIBLE );
            timer.meterTile.setVisibility( View.VISIBLE );
            float percent = timer.remainingMs / (float) timer.totalMs;
            // With 3000 of 10000 ms left and maxWidth 22, percent is 0.3 and the right padding is
            // (int) 15.4 = 15, growing as time drains.
            int offset = (int) (timer.maxWidth - (percent * timer.maxWidth));
            timer.rightCap.setPadding( timer.rightCap.getPaddingLeft(), timer.rightCap.getPaddingTop(), offset, timer.rightCap.getPaddingBottom() );
            timer.postDelayed( timer.tickTask, 1000 );
        }
        timer.invalidate();
        // Subtracting after drawing means a start of 2500 is shown as 2500, 1500 and 500, and then
        // clamps to 0.
        timer.remainingMs -= 1000;
        if( timer.remainingMs < 0 )
        {
            timer.remainingMs = 0;
        }

    }
}
