// Stand-in for the Zong payment SDK class com.zong.android.engine.provider.ZongPhoneManager (not
// available), written from this app's callers only. It reads the SIM country and operator from
// the platform's TelephonyManager.
package com.zong.android.engine.provider;

import android.content.Context;
import android.telephony.TelephonyManager;

public class ZongPhoneManager {
	private static final ZongPhoneManager INSTANCE = new ZongPhoneManager();

	public static ZongPhoneManager getInstance() {
		return INSTANCE;
	}

	public PhoneState getPhoneState(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephony == null) {
			return new PhoneState("", null);
		}
		return new PhoneState(telephony.getSimCountryIso(), telephony.getSimOperator());
	}
}
