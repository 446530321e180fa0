/*
 * Runs a task again and again on the owner's handler. An Exception from the task is logged and
 * swallowed. The finally block reposts this runnable after delay, converted to milliseconds, so a
 * failing run does not end the repetition.
 */
package com.galmelio.client.cache;

import android.util.Log;

import java.util.concurrent.TimeUnit;

class RepeatingRunnable
  implements Runnable
{

  final DialogManager owner;
  final Runnable task;
  final TimeUnit unit;
  final int delay;

  RepeatingRunnable(DialogManager owner, Runnable task, TimeUnit unit, int delay)
  {
    this.owner = owner;
    this.task = task;
    this.unit = unit;
    this.delay = delay;
  }

  public void run()
  {
    try
    {
      task.run();
    }
    catch (Exception e)
    {
      Log.w(DialogManager.TAG, "Problem with runWithFidexDelay on " + task, e);
    }
    finally
    {
      owner.handler.postDelayed(this, unit.toMillis(delay));
    }
  }
}
