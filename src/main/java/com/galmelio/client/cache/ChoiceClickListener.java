/*
 * Binds one choice value to a view. A click passes the stored which to onChoiceSelected and then
 * dismisses the dialog, so the callback runs before dismissal.
 */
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

  ChoiceClickListener(DialogManager owner, ChoiceListener callback, int which, Dialog dialog)
  {
    this.owner = owner;
    this.callback = callback;
    this.which = which;
    this.dialog = dialog;
  }

  public void onClick(View view)
  {
    callback.onChoiceSelected(which);
    dialog.dismiss();
  }
}
