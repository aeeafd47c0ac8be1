// Stand-in for Google Play billing (the Play store is not here): see BillingClient.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
	String purchaseToken;

	public static AcknowledgePurchaseParams newBuilder() { return new AcknowledgePurchaseParams(); }
	public AcknowledgePurchaseParams setPurchaseToken(String token) { purchaseToken = token; return this; }
	/**
	 * A missing token is not checked in this stub, unlike Play billing, whose build throws.
	 */
	public AcknowledgePurchaseParams build() { return this; }
}
