// Stand-in for the Zong payment SDK class com.zong.android.engine.provider.PhoneState (not
// available), written from this app's callers only. It holds the SIM country and operator; it
// does not read the phone number.
package com.zong.android.engine.provider;

public class PhoneState {
	private final String simIsoCountry;
	private final String simOp;

	PhoneState(String simIsoCountry, String simOp) {
		this.simIsoCountry = simIsoCountry == null ? "" : simIsoCountry;
		this.simOp = simOp;
	}

	public String getSimIsoCountry() {
		return simIsoCountry;
	}

	public String getSimOp() {
		return simOp;
	}

	/**
	 * The stand-in knows no phone number and returns null.
	 */
	public String getMsisdn(String country) {
		return null;
	}
}
