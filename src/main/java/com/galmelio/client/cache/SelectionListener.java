/*
 * Callback that receives a chosen integer, on top of the Cancellable contract.
 */
package com.galmelio.client.cache;

public interface SelectionListener extends Cancellable {
	
	public void onSelected(int selection);
	
}
