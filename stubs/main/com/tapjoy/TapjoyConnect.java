// Stand-in for the Tapjoy offers SDK class com.tapjoy.TapjoyConnect (not available), written from
// this app's callers only. The member names are the ones the callers use. It shows no offer wall,
// reports nothing and grants nothing.
package com.tapjoy;

public class TapjoyConnect {
	private static final TapjoyConnect INSTANCE = new TapjoyConnect();

	private String userId;

	public static TapjoyConnect ao() {
		return INSTANCE;
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return INSTANCE;
	}

	/**
	 * Sets the user id.
	 */
	public void s(String userId) {
		this.userId = userId;
	}

	/**
	 * Would open the offer wall; the stand-in has none.
	 */
	public void af() {
	}

	/**
	 * Would report a completed action id; the stand-in reports nothing.
	 */
	public void u(String actionId) {
	}
}
