/*
 * Lets one execute() body serve as a menu-item click handler, a view click handler and a Runnable;
 * onMenuItemClick returns true, so Android treats the menu click as consumed.
 */
package com.galmelio.client;

import android.view.MenuItem;
import android.view.View;

public abstract class ClickTask implements MenuItem.OnMenuItemClickListener,
		View.OnClickListener, Runnable {

	public abstract void execute();

	@Override
	public boolean onMenuItemClick(final MenuItem menuitem) {
		execute();
		return true;
	}

	@Override
	public void onClick(final View view) {
		execute();
	}

	@Override
	public void run() {
		execute();
	}
}
