/*
 * Starts the owner's fade-out animation only while the stored token still equals the owner's
 * showCount. A task whose token no longer matches does nothing.
 */
package com.galmelio.client.cache;

class StartAnimationTask
  implements Runnable
{
  final PromptDialog owner;
  final int token;

  StartAnimationTask(PromptDialog owner, int token)
  {
    this.owner = owner;
    this.token = token;
  }

  public void run()
  {
    if (token == owner.showCount)
      owner.dialogLayout.startAnimation(owner.fadeOut);
  }
}
