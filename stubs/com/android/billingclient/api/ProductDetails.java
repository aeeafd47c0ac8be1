// Stand-in for Google Play billing (the Play store is not here): see BillingClient.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails {
	private final String productId;
	final String productType;

	ProductDetails(String productId, String productType) {
		this.productId = productId;
		this.productType = productType;
	}

	public String getProductId() {
		return productId;
	}

	/** One offer for a subscription, none (null) for an in-app product. */
	public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
		// The token is built from the product id; real tokens are opaque strings from Play.
		return BillingClient.ProductType.SUBS.equals(productType)
				? Collections.singletonList(new SubscriptionOfferDetails(productId + ":base-offer")) : null;
	}

	public static class SubscriptionOfferDetails {
		private final String offerToken;

		SubscriptionOfferDetails(String offerToken) {
			this.offerToken = offerToken;
		}

		public String getOfferToken() {
			return offerToken;
		}
	}
}
