package com.galmelio.client;

import android.view.View;

/**
 * Forwards a click to the main activity's menu handling.
 */
class MenuClickListener implements View.OnClickListener
{
        /**
         * enclosing
         */
        final PKMain2 activity;

        /**
         * 
         * @param activity the main activity
         */
        MenuClickListener(
                final PKMain2 activity)
        {
                super();

                this.activity = activity;
        }

        public void onClick(
                final View view)
        {
                // The clicked view is ignored, and every click goes to the activity's
                // onMenuPressed.
                activity.onMenuPressed();
        }

}
