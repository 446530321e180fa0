// Stand-in for the Papaya offers SDK class com.papaya.offer.PPYOffers (not available), written
// from this app's callers only: the app supplies its key through the nested Config interface.
package com.papaya.offer;

public class PPYOffers {
	public interface Config {
		String getApiKey();
	}
}
