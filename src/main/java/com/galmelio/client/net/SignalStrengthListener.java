package com.galmelio.client.net;

import android.telephony.PhoneStateListener;

class SignalStrengthListener extends PhoneStateListener {

	
	
	/**
	 * Stays 0 until the first callback, so 0 means no reading yet; ASU 31 gives -51.
	 */
	private int signalDbm = 0;
	
	
	public SignalStrengthListener() {
	}
	
	
	@Override
	public void onSignalStrengthChanged(int asu) {
		
		/* 
		 * onSignalStrengthChanged() delivers strength in ASU
		 * (arbitrary strength units); convert it to dBm
		 */
		signalDbm = (asu*2)-113;		
		
	}
	
	public int getSignalDbm() {
		return signalDbm;
	}
	
}
