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
     * @param activity the main activity
     */
    OpenSettingsClickListener(
            final PKMain2 activity)
    {
        super();

        this.activity = activity;
    }

    public void onClick(
            final View view)
    {
        // The clicked view is ignored, so any view with this listener opens the settings.
        activity.openSettings();
    }
}
