/*
 * Dismisses the alert dialog on every menu key event, whether down or up. Returning false always
 * leaves the event unconsumed for the dialog's own handling.
 */
package com.galmelio.client.cache;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class MenuKeyDismisser
  implements DialogInterface.OnKeyListener
{
  final DialogManager owner;
  final AlertDialog dialog;

  MenuKeyDismisser(DialogManager owner, AlertDialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }

  public boolean onKey(DialogInterface dialogInterface, int key, KeyEvent event)
  {
    if (key == KeyEvent.KEYCODE_MENU)
      dialog.dismiss();
    return false;
  }
}
