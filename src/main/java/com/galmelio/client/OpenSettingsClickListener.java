package com.galmelio.client;

import android.view.View;

/**
 * Opens the settings of the main activity when clicked.
 */
class OpenSettingsClickListener implements View.OnClickListener
{
    /**
     * enclosing
     */
    final PKMain2 activity;

    /**
     * 
     * @param activity2 the main activity
     */
    OpenSettingsClickListener(
            final PKMain2 activity2)
    {
        super();

        this.activity = activity2;
    }

    public void onClick(
            final View view)
    {
        // The clicked view is ignored, so any view with this listener opens the settings.
        activity.openSettings();
    }
}
