/*
 * After each global layout, it replaces the content view's background with a PopUpBackground. That
 * background is built from the owner's backgroundTile and the current bottom edge of the title
 * text view.
 */
package com.galmelio.client.cache;

import android.view.View;
import android.view.ViewTreeObserver;

import com.galmelio.client.R;
import com.galmelio.client.views.PopUpBackground;

class PopupBackgroundLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final DialogManager owner;
  final View view;

  PopupBackgroundLayoutListener(DialogManager owner, View view)
  {
    this.owner = owner;
    this.view = view;
  }

  public void onGlobalLayout()
  {
    int i = view.findViewById(R.id.title_text).getBottom();
    view.findViewById(R.id.content).setBackgroundDrawable(new PopUpBackground(owner.backgroundTile, i));
  }
}
