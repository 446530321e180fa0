package com.galmelio.client.cache;

class StartAnimationTask
  implements Runnable
{
  final PromptDialog owner;
  final int token;

  StartAnimationTask(PromptDialog paramPromptDialog, int paramInt)
  {
    owner = paramPromptDialog;
    token = paramInt;
  }

  public void run()
  {
    // Fades out only while showCount still equals the token captured at creation.
    if (token == owner.showCount)
      owner.dialogLayout.startAnimation(owner.fadeOut);
  }
}
