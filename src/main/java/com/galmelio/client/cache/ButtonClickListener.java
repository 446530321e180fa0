/*
 * Adapts a dialog button listener to a plain view click. The click reports the stored which value
 * for the stored dialog, and the dialog is dismissed only after the listener returns.
 */
package com.galmelio.client.cache;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

class ButtonClickListener
  implements View.OnClickListener
{
  final DialogManager owner;
  final DialogInterface.OnClickListener listener;
  final Dialog dialog;
  final int which;

  ButtonClickListener(DialogManager owner, DialogInterface.OnClickListener listener, Dialog dialog, int which)
  {
    this.owner = owner;
    this.listener = listener;
    this.dialog = dialog;
    this.which = which;
  }

  public void onClick(View view)
  {
    listener.onClick(dialog, which);
    dialog.dismiss();
  }
}
