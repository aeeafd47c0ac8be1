// Stand-in for Google Play billing (the Play store is not here): see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
	List<ProductDetailsParams> productDetailsParamsList;

	/**
	 * newBuilder gives this object itself, where the real library returns a separate Builder
	 * class.
	 */
	public static BillingFlowParams newBuilder() { return new BillingFlowParams(); }
	public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> list) { productDetailsParamsList = list; return this; }
	public BillingFlowParams build() { return this; }

	public static class ProductDetailsParams {
		ProductDetails productDetails;
		String offerToken;

		public static ProductDetailsParams newBuilder() { return new ProductDetailsParams(); }
		public ProductDetailsParams setProductDetails(ProductDetails details) { productDetails = details; return this; }
		public ProductDetailsParams setOfferToken(String token) { offerToken = token; return this; }
		public ProductDetailsParams build() { return this; }
	}
}
