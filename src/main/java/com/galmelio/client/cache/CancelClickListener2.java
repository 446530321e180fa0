/*
 * Turns a click on any view it is attached to into a cancel of the owning PromptDialog.
 */
package com.galmelio.client.cache;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener
{

  final PromptDialog owner;

  CancelClickListener2(PromptDialog owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    owner.cancel();
  }
}
