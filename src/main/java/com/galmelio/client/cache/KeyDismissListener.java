/*
 * Dismisses the dialog only when the menu key goes down, so the matching key-up does nothing. It
 * always returns false, which leaves the key event unconsumed for other handlers.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyDismissListener
  implements DialogInterface.OnKeyListener
{
  final DialogManager owner;
  final Dialog dialog;

  KeyDismissListener(DialogManager owner, Dialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }

  public boolean onKey(DialogInterface dialogInterface, int key, KeyEvent event)
  {
    if ((key == KeyEvent.KEYCODE_MENU) && (event.getAction() == KeyEvent.ACTION_DOWN))
        dialog.dismiss();
    return false;
  }
}
