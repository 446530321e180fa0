// Stand-in for the Zong payment SDK class com.zong.android.engine.activities.ZongPaymentRequest
// (not available), written from this app's callers only. It only holds the request settings and
// price points that are handed to the payment activity; it pays nothing and confirms nothing.
package com.zong.android.engine.activities;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class ZongPaymentRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean debugMode;
	private boolean simulationMode;
	private String appName;
	private String customerKey;
	private String country;
	private String lang;
	private String currency = "USD";
	private String mno;
	private String phoneNumber;
	private String url;
	private String transactionRef;
	private final List<PricePoint> pricePoints = new ArrayList<PricePoint>();

	/**
	 * One price point as added by addPricePoint.
	 */
	public static class PricePoint implements Serializable {
		private static final long serialVersionUID = 1L;

		final String key;
		final float amount;
		final int quantity;
		final String description;
		final String label;

		PricePoint(String key, float amount, int quantity, String description, String label) {
			this.key = key;
			this.amount = amount;
			this.quantity = quantity;
			this.description = description;
			this.label = label;
		}
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setSimulationMode(boolean simulationMode) {
		this.simulationMode = simulationMode;
	}

	public boolean getSimulationMode() {
		return simulationMode;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setCustomerKey(String customerKey) {
		this.customerKey = customerKey;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setMno(String mno) {
		this.mno = mno;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTransactionRef(String transactionRef) {
		this.transactionRef = transactionRef;
	}

	public void flushPricepointsList() {
		pricePoints.clear();
	}

	public void addPricePoint(String key, float amount, int quantity, String description, String label) {
		pricePoints.add(new PricePoint(key, amount, quantity, description, label));
	}

	/**
	 * The price points' labels, in the order they were added.
	 */
	public List<String> getPricePointLabels() {
		List<String> labels = new ArrayList<String>();
		for (PricePoint point : pricePoints) {
			labels.add(point.label);
		}
		return labels;
	}

	/**
	 * A currency format for the request's currency.
	 */
	public NumberFormat getCurrencyFormatter() {
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
		format.setCurrency(Currency.getInstance(currency));
		return format;
	}
}
