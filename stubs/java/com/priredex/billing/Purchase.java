// Stand-in for the Play in-app billing library/service (billing is not rebuilt); it answers unpaid.
// One owned in-app item. Only BillingHelper.addOwnedPurchaseForTest creates one; the stand-in
// never signs it (the signature is empty).
package com.priredex.billing;

import org.json.JSONObject;

public final class Purchase {
	private final String packageName;
	private final String sku;
	private final String orderId;
	private final String developerPayload;
	private final String token;
	private final long purchaseTime;
	private final int purchaseState;

	Purchase(String packageName, String sku, String orderId, String developerPayload, String token,
			long purchaseTime) {
		this.packageName = packageName;
		this.sku = sku;
		this.orderId = orderId;
		this.developerPayload = developerPayload;
		this.token = token;
		this.purchaseTime = purchaseTime;
		this.purchaseState = 0; // purchased
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getToken() {
		return token;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	/** 0 purchased (the only state the stand-in holds). */
	public int getPurchaseState() {
		return purchaseState;
	}

	public String getSignature() {
		return "";
	}

	public String getOriginalJson() {
		return "{\"orderId\":" + JSONObject.quote(orderId)
				+ ",\"packageName\":" + JSONObject.quote(packageName)
				+ ",\"productId\":" + JSONObject.quote(sku)
				+ ",\"purchaseTime\":" + purchaseTime
				+ ",\"purchaseState\":" + purchaseState
				+ ",\"developerPayload\":" + JSONObject.quote(developerPayload)
				+ ",\"purchaseToken\":" + JSONObject.quote(token) + "}";
	}

	@Override
	public String toString() {
		return "Purchase: " + getOriginalJson();
	}
}
