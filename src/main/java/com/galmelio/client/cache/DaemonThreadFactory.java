/*
 * Creates daemon threads whose runnable is wrapped in an ExceptionLoggingRunnable. Being daemons,
 * these threads do not keep the JVM from exiting.
 */
package com.galmelio.client.cache;

import java.util.concurrent.ThreadFactory;

class DaemonThreadFactory
  implements ThreadFactory
{
  final DialogManager owner;

  DaemonThreadFactory(DialogManager owner)
  {
    this.owner = owner;
  }

  public Thread newThread(Runnable runnable)
  {
    Thread thread = new Thread(new ExceptionLoggingRunnable(this, runnable));
    thread.setDaemon(true);
    return thread;
  }
}
