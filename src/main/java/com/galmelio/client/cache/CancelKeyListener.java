/*
 * Text key listener that treats the menu key as a cancel. That key calls the callback's onCancel
 * and returns false. Every other key gets normal TextKeyListener handling.
 */
package com.galmelio.client.cache;

import android.text.Editable;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.View;

class CancelKeyListener extends TextKeyListener
{
  final DialogManager owner;
  final TextTarget cancelCallback;

  CancelKeyListener(DialogManager owner, TextKeyListener.Capitalize capitalize, boolean auto, TextTarget cancelCallback)
  {
    super(capitalize, auto);
    this.owner = owner;
    this.cancelCallback = cancelCallback;
  }

  public boolean onKeyDown(View view, Editable text, int key, KeyEvent event)
  {
    boolean bool = false;
    if (key == KeyEvent.KEYCODE_MENU)
        cancelCallback.onCancel();
    else
        bool = super.onKeyDown(view, text, key, event);
    return bool;
  }
}
