// Stand-in for Google Play billing (the Play store is not here): see BillingClient.
package com.android.billingclient.api;

public class QueryPurchasesParams {
	String productType;

	public static QueryPurchasesParams newBuilder() { return new QueryPurchasesParams(); }
	public QueryPurchasesParams setProductType(String type) { productType = type; return this; }
	public QueryPurchasesParams build() { return this; }
}
