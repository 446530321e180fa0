/*
 * When installed on a thread, writes an hprof heap dump to a fixed file in the root of external
 * storage on an uncaught throwable; the throwable is not rethrown, and a failed dump only prints
 * its stack trace.
 */
package com.galmelio.client.cache;

import android.os.Debug;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class HeapDumpHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String filename = Environment.getExternalStorageDirectory()+File.separator+"pk-uncaught.mem";
        try {
            Debug.dumpHprofData(filename);
        } catch ( IOException ioe ) {
            ioe.printStackTrace();
        }
    }
}
