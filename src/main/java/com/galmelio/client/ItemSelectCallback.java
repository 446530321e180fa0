/*
 * Bridges a selection dialog to the game: the chosen index picks an ActionMessage from the given
 * list, which is performed on the ActionSet's target.
 */
package com.galmelio.client;

import com.galmelio.client.cache.SelectCallback;
import com.galmelio.client.protocol.ActionMessage;
import com.galmelio.client.protocol.ActionSet;

import java.util.List;

class ItemSelectCallback implements SelectCallback {
  final ActionsButtonClickListener owner;
  final List actions;
  final ActionSet actionSet;

  ItemSelectCallback(ActionsButtonClickListener owner, List actions, ActionSet actionSet) {
    this.owner = owner;
    this.actions = actions;
    this.actionSet = actionSet;
  }

  @Override
  public void onSelect(int index) {
    owner.page.game.performAction((ActionMessage) actions.get(index), actionSet.target);
  }

  /**
   * Cancelling the dialog performs no action.
   */
  @Override
  public void onCancel() {
  }
}
