/*
 * Cancellable callback that also receives the selected which value through onSelect.
 */
package com.galmelio.client.cache;

public abstract interface SelectCallback extends Cancellable
{
  public abstract void onSelect(int which);
}
