/*
 * Cancelling resets the owning HelpManager's forceShow flag to false; nothing else is touched.
 */
package com.galmelio.client;

import com.galmelio.client.cache.Cancellable;

class CancelListener implements Cancellable {

	final HelpManager owner;

	CancelListener(final HelpManager owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {
		owner.forceShow = false;
	}

}
