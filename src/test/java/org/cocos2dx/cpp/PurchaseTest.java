/*
 * Drives purchases through BillingClient and checks what the game is told. An unpaid flow gives a
 * cancel. A paid flow gives the product, then success. An owned item gives alreadyPurchased. A
 * subscription gives the same product-then-success pair as a one-time item.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.atmarkplant.cocos2dx.jni.AndroidJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private static final String COINS = "com.gamesticky.cakemakershop.coins";
	private static final String SUBSCRIPTION = "com.gameicreate.christmasstreetfoodtruck.subscription1";

	/**
	 * Returns a copy, because AndroidJNI.calls is cleared and reused by the next buy.
	 */
	private static List<String> buy(String productId) {
		AndroidJNI.calls.clear();
		AppActivity.OpenSubscriptionStore(productId);
		AppLauncher.settle(Duration.ofMillis(200));
		return new ArrayList<>(AndroidJNI.calls);
	}

	@Test
	public void purchasesAnswerTheGame() {
		AppActivity activity = AppLauncher.launch();
		assertTrue("owned subscriptions are checked once billing connects", ShadowLog.getLogsForTag("Subscription").stream()
				.anyMatch(log -> log.msg.startsWith("Subscription QueryPurchasesResponse")));

		// setNextFlowPaid was not called, so the flow answers USER_CANCELED and the game gets
		// purchaseCancled.
		assertEquals(Arrays.asList("InAppPurchased[purchaseCancled]"), buy("Yes" + COINS));

		BillingClient.setNextFlowPaid(true);
		// A paid flow sends the id with its prefix upper-cased, YES followed by the product, then
		// purchaseSucceed. It also stores an InAppQuantity of 1 in Cocos2dxPrefsFile.
		assertEquals(Arrays.asList("InAppPurchased[YES" + COINS + "]", "InAppPurchased[purchaseSucceed]"), buy("Yes" + COINS));
		assertEquals(1, activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getInt("InAppQuantity", 0));
		List<Purchase> owned = new ArrayList<>();
		// A new client sees this purchase because BillingClient keeps one static owned list for
		// every client; settling delivers the posted answer.
		BillingClient.newBuilder(activity).build().queryPurchasesAsync(QueryPurchasesParams.newBuilder()
				.setProductType(BillingClient.ProductType.INAPP).build(), (result, purchases) -> owned.addAll(purchases));
		AppLauncher.settle(Duration.ZERO);
		assertTrue(owned.get(0).isAcknowledged());

		BillingClient.setNextFlowPaid(true);
		// The product behind the No prefix is already in the owned record, so even a paid flow
		// answers alreadyPurchased.
		assertEquals(Arrays.asList("InAppPurchased[alreadyPurchased]"), buy("No" + COINS));

		BillingClient.setNextFlowPaid(true);
		// The subscription id is sent without a prefix and comes back unchanged.
		assertEquals(Arrays.asList("InAppPurchased[" + SUBSCRIPTION + "]", "InAppPurchased[purchaseSucceed]"), buy(SUBSCRIPTION));
	}
}
