/*
 * Cancellable callback that also receives the chosen which value through onChoose.
 */
package com.galmelio.client.cache;

public abstract interface ChoiceCallback extends Cancellable
{
  public abstract void onChoose(int which);
}
