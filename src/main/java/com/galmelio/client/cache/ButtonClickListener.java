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

  ButtonClickListener(DialogManager paramDialogManager, DialogInterface.OnClickListener paramOnClickListener, Dialog paramDialog, int paramInt)
  {
    owner = paramDialogManager;
    listener = paramOnClickListener;
    dialog = paramDialog;
    which = paramInt;
  }

  public void onClick(View paramView)
  {
    // Forwards the click as a standard dialog callback with the stored which, then dismisses. If
    // the listener throws, the dialog stays open.
    listener.onClick(dialog, which);
    dialog.dismiss();
  }
}
