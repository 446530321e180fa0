/*
 * Runs the given task and logs any Exception it throws under DialogManager.TAG, so the exception
 * does not propagate out of the executing thread; Errors are not caught.
 */
package com.galmelio.client.cache;

import android.util.Log;

class ExceptionLoggingRunnable implements Runnable {

    final DaemonThreadFactory owner;

    final Runnable task;

    ExceptionLoggingRunnable( DaemonThreadFactory newOwner, Runnable newRunnable ) {
        owner = newOwner;
        task = newRunnable;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch( Exception e ) {
            Log.e(DialogManager.TAG, "Problem in Executor Thread",e);
        }
    }
    
}
