package com.galmelio.client;

import android.view.View;

/**
 * Pops all screens of the main activity when clicked.
 */
class PopAllScreensClickListener implements View.OnClickListener
{
    /**
     * enclosing
     */
    final PKMain2 activity;

    /**
     * 
     * @param activity the main activity
     */
    PopAllScreensClickListener(
            final PKMain2 activity)
    {
        super();

        this.activity = activity;
    }

    public void onClick(
            final View view)
    {
        // The clicked view is ignored, so every view using this listener pops all screens.
        activity.popAllScreens();
    }
}
