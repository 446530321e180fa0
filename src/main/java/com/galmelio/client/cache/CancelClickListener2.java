package com.galmelio.client.cache;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener
{

  final PromptDialog owner;

  CancelClickListener2(PromptDialog paramPromptDialog)
  {
    owner = paramPromptDialog;
  }

  /**
   * Any click on the attached view cancels the owning prompt.
   */
  public void onClick(View paramView)
  {
    owner.cancel();
  }
}
