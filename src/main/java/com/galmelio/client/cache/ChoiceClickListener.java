package com.galmelio.client.cache;

import android.app.Dialog;
import android.view.View;

class ChoiceClickListener
  implements View.OnClickListener
{
  final DialogManager owner;
  final ChoiceListener callback;
  final int which;
  final Dialog dialog;

  ChoiceClickListener(DialogManager paramDialogManager, ChoiceListener paramChoiceListener, int paramInt, Dialog paramDialog)
  {
    owner = paramDialogManager;
    callback = paramChoiceListener;
    which = paramInt;
    dialog = paramDialog;
  }

  /**
   * Reports the choice before dismissing. If the callback throws, the dialog stays open.
   */
  public void onClick(View paramView)
  {
    callback.onChoiceSelected(which);
    dialog.dismiss();
  }
}
