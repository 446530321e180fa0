/*
 * Declares the single onCancel hook that ChoiceCallback and SelectCallback extend.
 */
package com.galmelio.client.cache;

public abstract interface Cancellable
{
  public abstract void onCancel();
}
