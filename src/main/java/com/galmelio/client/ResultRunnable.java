/*
 * Runnable that, when run, removes one fixed text overlay item from the given page cache.
 */
package com.galmelio.client;

class ResultRunnable implements Runnable {
	final PageCache target;
	final TextOverlayItem item;

	ResultRunnable(PageCache outer, TextOverlayItem item) {
		super();
		this.target = outer;
		this.item = item;
	}

	public void run() {
		target.removeFixed(item);
		
	}
}
