// Stand-in for Google Play billing (the Play store is not here): see BillingClient.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
	public static class PurchaseState {
		public static final int PURCHASED = 1;
	}

	private final String productId;
	final String productType;
	private final String purchaseToken;
	private final long purchaseTime;
	boolean acknowledged;

	Purchase(String productId, String productType, String purchaseToken, long purchaseTime) {
		this.productId = productId;
		this.productType = productType;
		this.purchaseToken = purchaseToken;
		this.purchaseTime = purchaseTime;
	}

	public List<String> getProducts() { return Collections.singletonList(productId); }
	/**
	 * Always 1 here and the state always PURCHASED, while a real Purchase can have more units or
	 * be PENDING.
	 */
	public int getQuantity() { return 1; }
	public int getPurchaseState() { return PurchaseState.PURCHASED; }
	public boolean isAcknowledged() { return acknowledged; }
	public String getPurchaseToken() { return purchaseToken; }

	@Override
	public String toString() {
		return "Purchase. Json: {\"productId\":" + JSONObject.quote(productId) + ",\"purchaseTime\":" + purchaseTime
				+ ",\"purchaseToken\":" + JSONObject.quote(purchaseToken) + ",\"quantity\":1,\"acknowledged\":" + acknowledged + "}";
	}
}
