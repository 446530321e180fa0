/*
 * Receives the index of a chosen option and, being Cancellable, is also told of cancels.
 */
package com.galmelio.client.cache;

public interface ChoiceListener extends Cancellable {
	public void onChoiceSelected(int choice);
}
