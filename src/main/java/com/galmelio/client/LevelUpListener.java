/*
 * Sends a LEVEL_UP action for the current user once the confirmation toggle reports true;
 * cancelling or a false toggle sends nothing.
 */
package com.galmelio.client;

import com.galmelio.client.cache.ToggleListener;

class LevelUpListener implements ToggleListener
{

  final ConfirmClickListener owner;

  LevelUpListener(ConfirmClickListener confirmclicklistener)
  {
    owner = confirmclicklistener;
  }

  @Override
  public void onCancel()
  {
  }

  @Override
  public void onToggled(boolean flag)
  {
    if (flag)
      owner.activity.sendGenericAction("LEVEL_UP", owner.activity.playerState.getUserId(), null, owner.activity.playerState.getCatalog().version);
  }
}
