// Stand-in for Google Play billing (the Play store is not here). The store's purchases are one record for the
// device, shared by every client; every answer is posted to the main looper. A billing flow answers unpaid
// (USER_CANCELED) unless a test's own call to setNextFlowPaid made the next flow paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {
	public static class ProductType {
		public static final String INAPP = "inapp";
		public static final String SUBS = "subs";
	}

	public static class BillingResponseCode {
		public static final int USER_CANCELED = 1;
		public static final int ERROR = 6;
		public static final int ITEM_ALREADY_OWNED = 7;
		public static final int OK = 0;
	}

	private static final List<Purchase> owned = new ArrayList<>();
	private static boolean nextFlowPaid;

	private PurchasesUpdatedListener listener;

	/** For tests only: the next billing flow is paid for. */
	public static void setNextFlowPaid(boolean paid) {
		nextFlowPaid = paid;
	}

	public static BillingClient newBuilder(Context context) { return new BillingClient(); }
	public BillingClient setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
	public BillingClient enablePendingPurchases() { return this; }
	/**
	 * A missing listener is not checked in this stub, unlike Play billing, whose build throws.
	 */
	public BillingClient build() { return this; }

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	public void startConnection(BillingClientStateListener stateListener) {
		// This stub always connects with OK and never calls onBillingServiceDisconnected, unlike
		// Play billing.
		post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
	}

	public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
		List<ProductDetails> details = new ArrayList<>();
		for (QueryProductDetailsParams.Product product : params.productList) {
			// Every requested id gets details in this stub, unlike Play billing, which returns
			// only products set up in the store.
			details.add(new ProductDetails(product.productId, product.productType));
		}
		post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
	}

	/**
	 * No purchase screen opens in this stub. The answer comes at once from the shared record and
	 * the paid flag, and the return is always OK.
	 */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
		boolean paid = nextFlowPaid;
		nextFlowPaid = false;
		int code;
		List<Purchase> purchases = null;
		synchronized (owned) {
			if (find(details.getProductId()) != null) {
				code = BillingResponseCode.ITEM_ALREADY_OWNED;
			} else if (!paid) {
				code = BillingResponseCode.USER_CANCELED;
			} else {
				Purchase purchase = new Purchase(details.getProductId(), details.productType,
						UUID.randomUUID().toString(), System.currentTimeMillis());
				owned.add(purchase);
				purchases = new ArrayList<>();
				purchases.add(purchase);
				code = BillingResponseCode.OK;
			}
		}
		final int answer = code;
		final List<Purchase> answered = purchases;
		post(() -> listener.onPurchasesUpdated(new BillingResult(answer), answered));
		return new BillingResult(BillingResponseCode.OK);
	}

	public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
		List<Purchase> ofType = new ArrayList<>();
		synchronized (owned) {
			for (Purchase purchase : owned) {
				if (purchase.productType.equals(params.productType))
					ofType.add(purchase);
			}
		}
		post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), ofType));
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
		int code = BillingResponseCode.ERROR;
		synchronized (owned) {
			for (Purchase purchase : owned) {
				if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
					purchase.acknowledged = true;
					code = BillingResponseCode.OK;
				}
			}
		}
		final int answer = code;
		post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(answer)));
	}

	private static Purchase find(String productId) {
		for (Purchase purchase : owned) {
			if (purchase.getProducts().get(0).equals(productId))
				return purchase;
		}
		return null;
	}
}
