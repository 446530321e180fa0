/*
 * A one-method callback, onMessagesChanged, for notice that messages have changed.
 */
package com.galmelio.client;

public interface SimpleCallback
{
	public void onMessagesChanged();
}
