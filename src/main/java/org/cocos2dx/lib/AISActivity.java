/*
 * Base activity that lays a full-screen frame over the game view, loads banner, interstitial and
 * rewarded ads, shows progress and exit dialogs, and opens a billing connection. Nearly all state
 * is static. The static methods post to the UI thread through test1, so test1 must hold the
 * activity before any of them is called. loadActivityData must have made aisFrame before
 * initializeAdmob puts the banner into it. The static flags isMainScreen and
 * AISCommon.UserNPAResponse decide whether the back key asks to exit and whether ad requests are
 * non-personalised.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.gameimax.dialog.AISNewDialog2;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AISActivity extends Cocos2dxActivity
{
	/**
	 * The activity that every static method here posts through; if it is still null, those methods
	 * throw a NullPointerException.
	 */
	public static Activity test1;
	public static boolean isMainScreenForMoreApp = false;
	/**
	 * Read by onKeyDownG: only while this is true does the back key bring up the exit dialog.
	 */
	static boolean isMainScreen = false;
	/**
	 * Overlay frame laid on top of the content view; the banner is added to it.
	 */
	static FrameLayout aisFrame;
	public static AdView adView;
	/**
	 * Filled only when a load succeeds, so it stays null after a failed or unfinished load.
	 */
	static InterstitialAd mInterstitialAd;
	static RewardedAd mRewardedAd;
	static ProgressDialog progressDialog;
	static String base64Key;
	static BillingClient aisBillingClient;

	/**
	 * addContentView adds the frame on top of the existing content rather than replacing it, so
	 * the banner floats over the game. If this fails the error is only printed and aisFrame stays
	 * null; initializeAdmob's addView then throws inside its own catch, and no ads are set up.
	 */
	protected void loadActivityData() {
		try {
			aisFrame = new FrameLayout(this);
			addContentView(aisFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * gravity places the banner in the overlay frame, for example Gravity.BOTTOM as AdsTest
	 * checks. One request is built once and used for all three ad loads.
	 */
	public static void initializeAdmob(final int gravity, final String bannerId, final String interstitialId, final String rewardId) {
		test1.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					AdRequest.Builder builder = new AdRequest.Builder();
					// When the player chose non-personalised ads (UserNPAResponse 1), the AdMob
					// extra npa=1 is added to the request; any other value gives a personalised
					// request.
					if (AISCommon.UserNPAResponse == 1) {
						Bundle extras = new Bundle();
						extras.putString("npa", "1");
						builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
					}
					AdRequest adRequest = builder.build();

					adView = new AdView(test1);
					adView.setAdUnitId(bannerId);
					adView.setAdSize(AdSize.BANNER);
					aisFrame.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
					adView.loadAd(adRequest);

					// These loads finish later, and their fields are filled only in onAdLoaded.
					InterstitialAd.load(test1, interstitialId, adRequest, new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(InterstitialAd interstitialAd) {
							mInterstitialAd = interstitialAd;
						}
					});
					RewardedAd.load(test1, rewardId, adRequest, new RewardedAdLoadCallback() {
						@Override
						public void onAdLoaded(RewardedAd rewardedAd) {
							mRewardedAd = rewardedAd;
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * GONE hides the banner and also frees its space in the frame. When adView is null, ads were
	 * never set up and the call does nothing.
	 */
	private static void setBannerVisibility(final int visibility) {
		test1.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null)
					adView.setVisibility(visibility);
			}
		});
	}

	public static void adhide() {
		setBannerVisibility(View.GONE);
	}

	public static void adshow() {
		setBannerVisibility(View.VISIBLE);
	}

	/**
	 * Each call makes a new dialog and overwrites the field, so after two calls hideProgressDialog
	 * closes only the second one.
	 */
	public static void showProgressDialog() {
		test1.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					progressDialog = ProgressDialog.show(test1, "", "Loading...");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void hideProgressDialog() {
		test1.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null)
					progressDialog.dismiss();
			}
		});
	}

	/**
	 * Keeps the key and opens a billing connection. Its purchase listener ignores every update,
	 * and the setup and disconnect callbacks only log.
	 */
	public void setupPlayInApp(String key) {
		base64Key = key;
		try {
			aisBillingClient = BillingClient.newBuilder(this).setListener((billingResult, purchases) -> {
			}).enablePendingPurchases().build();
			aisBillingClient.startConnection(new BillingClientStateListener() {
				@Override
				public void onBillingSetupFinished(BillingResult billingResult) {
					Log.d("AISBilling", "Billing Setup " + billingResult.getResponseCode());
				}

				@Override
				public void onBillingServiceDisconnected() {
					Log.d("AISBilling", "Billing Service Disconnected");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void hideMoreG() {
		AISNewDialog2.dismissMoreAd();
	}

	public static void mainScreenTrueG() {
		isMainScreen = true;
	}

	public static void mainScreenFalseG() {
		isMainScreen = false;
	}

	/**
	 * Does nothing unless mainScreenTrueG was the last of the two flag calls. Yes finishes test1;
	 * No only closes the dialog.
	 */
	public static void onKeyDownG() {
		if (!isMainScreen)
			return;
		test1.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(test1)
						.setTitle("Exit")
						.setMessage("Do you want to exit?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								test1.finish();
							}
						})
						.setNegativeButton("No", null)
						.show();
			}
		});
	}

	/**
	 * The store counts as installed when the package manager knows AIS_STORE_PACKAGE;
	 * NameNotFoundException means it is not installed.
	 */
	public static boolean isAisStoreInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(AISCommon.AIS_STORE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
