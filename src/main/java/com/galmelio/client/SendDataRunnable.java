/*
 * Runnable that, when run, attaches the main activity's statsTracker to its dialogHelper; it holds
 * the activity reference for as long as the runnable lives.
 */
package com.galmelio.client;

class SendDataRunnable implements Runnable
{
        /**
         * the enclosing activity
         */
        final PKMain2 activity;

        /**
         * 
         * @param activity the enclosing activity
         */
        SendDataRunnable(
                final PKMain2 activity)
        {
                super();

                this.activity = activity;
        }

        public void run()
        {
                activity.statsTracker.attach(
                        activity.dialogHelper);
        }

}
