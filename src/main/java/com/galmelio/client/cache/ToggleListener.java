/*
 * Callback that receives an on or off state, on top of the Cancellable contract.
 */
package com.galmelio.client.cache;

public interface ToggleListener extends Cancellable {
	
	public void onToggled(boolean toggled);
	
}
