/*
 * Drives carrier billing through the Zong payment library in three steps. init runs once: it reads
 * the SIM country and operator, builds a ZongPaymentRequest and asks the game server for price
 * points. onPricePoints loads the server's answer into that request, and startPayment launches the
 * payment activity with it. The calls must come in that order, since only init creates
 * paymentRequest and startPayment won't begin until a price point has arrived.
 */
package com.galmelio.client;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.perblue.grunt.translate.GruntException;
import com.zong.android.engine.activities.ZongPaymentRequest;
import com.zong.android.engine.provider.PhoneState;
import com.zong.android.engine.provider.ZongPhoneManager;

import java.text.NumberFormat;
import java.util.List;

public class ZongPaymentManager {
	
	
	private static final String TAG = ZongPaymentManager.class.getName();
	private static final String PAYMENT_ACTION = "com.galmelio.client.zong.PAYMENT";
	
	private static final String APP_NAME = "Parallel Kingdom";
	private static final String CUSTOMER_KEY = "YOUR_ZONG_CUSTOMER_KEY";
	
	/**
	 * init copies both flags into the request; simulationMode also replaces the SIM-derived
	 * country, carrier and phone number with fixed values.
	 */
	private boolean debugMode = false;
	private boolean simulationMode = false;
	private boolean hidePhoneNumber;
	private boolean initialized;
	private boolean hasPricePoints;
	
	private ZongPaymentRequest paymentRequest;
	private String transactionId;
	private PhoneState phoneState;
	
	private PKMain2 main;
	
	public ZongPaymentManager(PKMain2 main) {
		this.main = main;
	}
	
		
	public void init(Context ctx, String productType, String productTitle, String productDescription) {
		// The initialized flag makes later calls do nothing, so the request and the price point
		// query are built once per manager.
		if(!initialized){
			initialized = true;
			Log.i(TAG,"Init");
			
			ZongPhoneManager zpm = ZongPhoneManager.getInstance();
			
			phoneState = zpm.getPhoneState(ctx);
	
			String country;
			if(simulationMode){
				country = "US";
			} else {
				country = phoneState.getSimIsoCountry().toUpperCase();
			}
			
			paymentRequest = new ZongPaymentRequest();
			
			paymentRequest.setDebugMode(debugMode);
			paymentRequest.setSimulationMode(simulationMode);
			paymentRequest.setAppName(APP_NAME);
			paymentRequest.setCustomerKey(CUSTOMER_KEY);
			
			// US, English and USD are defaults; the country is replaced further down when the SIM
			// reports one.
			paymentRequest.setCountry("US");
			paymentRequest.setLang("en");
			paymentRequest.setCurrency("USD");
			
			String mno;
			if(simulationMode){
				mno = null;
			} else {
				mno = phoneState.getSimOp();
			}
			paymentRequest.setMno(mno);
					
			// The request keeps a null carrier in simulation, while the server message gets an
			// empty string instead.
			if(mno == null){
				mno = "";
			}
			
			
			com.galmelio.client.protocol.GetZongPricePoints msg = new com.galmelio.client.protocol.GetZongPricePoints();
			msg.countryCode = country;
			msg.carrier = mno;
			msg.productType = productType;
			msg.productTitle = productTitle;
			msg.productDescription = productDescription;
			try {
				Log.i(TAG, "Sending");
				main.gameConnection.send(msg);
			} catch (GruntException ex) {
				Log.e(TAG, "Problem Sending GetZongPricePoints message", ex);
				main.dialogHelper.showError(main.dialogHelper.getText(R.string.error_problem_sending_to_the_server));
			}
	        
			if(phoneState.getSimIsoCountry() != null) {
			    paymentRequest.setCountry(country);
			}
			
			if(!paymentRequest.getSimulationMode()){
				
				String phoneNumber = null;
				try {
					// Any failure reading the phone number is ignored and leaves it null.
					phoneNumber = phoneState.getMsisdn(country);
				} catch (Exception ex){/*ignore*/};
				
				paymentRequest.setPhoneNumber(phoneNumber);
				
			} else {
			    paymentRequest.setPhoneNumber(null);
			}
		}
	    
	}
	
	public void onPricePoints(com.galmelio.client.protocol.GetZongPricePointsResponse response){
		Log.i(TAG, "Got "+response.pricePoints.size()+" pricePoints with transactionID:"+response.transactionId);
		
		// Earlier price points are flushed, so a repeated response replaces the list instead of
		// adding to it.
		paymentRequest.flushPricepointsList();
		
		transactionId = response.transactionId;
		
		NumberFormat cf = paymentRequest.getCurrencyFormatter();		

		for(com.galmelio.client.protocol.PricePoint gpp:response.pricePoints){
			hasPricePoints = true;
			// Each point sets the request URL, so the last point in the list decides it.
			paymentRequest.setUrl(gpp.url);
			
			// For example, label Gold and amount 4.99 become Gold, a space, then the currency
			// formatter's text for 4.99 in parentheses.
			String label = gpp.label
			 +" ("+cf.format(gpp.amount)+")";
			    
			paymentRequest.addPricePoint(gpp.key, gpp.amount, gpp.quantity, gpp.description, label);
			
			Log.i(TAG, "Key: "+gpp.key+" Amt: "+gpp.amount+" Quantity: "+gpp.quantity+" Description: "+gpp.description+" Label: "+label+" Url: "+gpp.url);
		}
		
	}
	
	public void startPayment(){
		if (hasPricePoints) {
			// The reference joins the server transaction id with the current time in ms, e.g. id
			// abc at 12345 gives ANDROID:abc:12345, so each attempt gets its own reference.
			paymentRequest.setTransactionRef("ANDROID:" + transactionId + ":"
					+ System.currentTimeMillis());
			// When hidePhoneNumber is set, the number found in init is cleared before launch.
			if (hidePhoneNumber) {
				paymentRequest.setPhoneNumber(null);
			}
			// The request reaches the payment activity as an intent extra under
			// com.zong.intent.Request.
			Intent intent = new Intent(PAYMENT_ACTION);

			intent.putExtra("com.zong.intent.Request", paymentRequest);

			main.startActivity(intent);
		} else {
			main.dialogHelper.showError(main.getText(R.string.error_missing_zong_price_points));
		}
	}
	

}
