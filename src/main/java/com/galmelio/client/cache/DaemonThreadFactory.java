package com.galmelio.client.cache;

import java.util.concurrent.ThreadFactory;

class DaemonThreadFactory
  implements ThreadFactory
{
  final DialogManager owner;

  DaemonThreadFactory(DialogManager paramTutorialManager)
  {
    owner = paramTutorialManager;
  }

  public Thread newThread(Runnable paramRunnable)
  {
    Thread localThread = new Thread(new ExceptionLoggingRunnable(this, paramRunnable));
    // Daemon threads never keep the JVM alive once the other threads finish.
    localThread.setDaemon(true);
    return localThread;
  }
}
