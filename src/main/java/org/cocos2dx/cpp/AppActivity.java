/*
 * Hosts a cocos2d-x game on Android and connects its native code, through static entry points and
 * AndroidJNI callbacks, to Google sign-in, Firebase (auth, analytics, Firestore), Play Games
 * leaderboards, Play Billing, in-app updates, GDPR consent and ads. Startup is staged with delays:
 * onCreate posts loadCommonData after 4 s, which starts connectivity tracking, Firebase, silent
 * sign-in and billing, then resolves consent before furtherProcess starts ads. State is mostly
 * static and shared: testActivity is the instance that every static method goes through, and the
 * cached connectivity flag in AISCommon gates nearly every network call. Most background work uses
 * a short AsyncTask whose onPreExecute posts a Handler timeout that cancels the task.
 */
package org.cocos2dx.cpp;

import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.ais.constants.Config;
import com.ais.constants.Constants;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.atmarkplant.cocos2dx.jni.AndroidJNI;
import com.gameimax.dialog.AISNewDialog2;
import com.gamesticky.cakemakershop.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.common.collect.ImmutableList;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.AISCommon;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance's own onPurchasesUpdated is empty; purchase results for flows launched through
 * billingClient_Subs go to the lambda built in setupSubscription instead.
 */
public class AppActivity extends AISActivity implements PurchasesUpdatedListener
{
	/**
	 * Set in onCreate and cast back by getStaticRef; every static entry point reads it, so those
	 * entry points may only run after onCreate has passed the isTaskRoot check.
	 */
	public static Activity testActivity;
	public static boolean success = false;
	/**
	 * Set true in OpenSubscription before the product query and cleared by the subscription
	 * purchase listener or by a failed query, so a second purchase request while one is open is
	 * ignored.
	 */
	public static boolean isInAppRunning = false;
	private static final String TAG = "Database";
	private static final int RC_SIGN_IN = 9001;//for google signin
	/**
	 * Created in setupSubscription; checkPurchase returns and OpenSubscription does nothing while
	 * it is still null.
	 */
	private static BillingClient billingClient_Subs;
	/**
	 * Built in InitilizeInAppSub with this activity as listener; handlePurchase sends
	 * acknowledgements through this client.
	 */
	private BillingClient billingClient;
	/**
	 * Filled in OpenSubscription with each returned ProductDetails keyed by product ID;
	 * setupSubscription resets it to an empty map.
	 */
	private Map<String, ProductDetails> mSkuDetailsMap_subs;
	FirebaseFirestore db;
	/**
	 * Shared by every AISDialogTask; each new task replaces it, and its timeout clears all
	 * callbacks pending on it.
	 */
	private static Handler handler; //for Dialog handler
	private GoogleSignInClient mGoogleSignInClient;
	private static FirebaseAnalytics mFirebaseAnalytics;
	private static FirebaseAuth mAuth;
	static GoogleSignInAccount signedInAccount;
	ConsentForm form = null;
	/**
	 * Several consent paths (form closed, form error, info updated, update failed, exception) all
	 * call furtherProcess, and this flag makes only the first call do anything.
	 */
	boolean IsFurtherProcessCalled = false;
	/**
	 * Only one of receiver and networkCallback is set, depending on API level; onDestroy
	 * unregisters whichever is non-null.
	 */
	private BroadcastReceiver receiver;
	private ConnectivityManager.NetworkCallback networkCallback;
	public static DownloadMoreFileFromURL downloadMoreFileFromURL;
	/**
	 * DownloadMoreFileFromURL records the requested file name here and appends it to MoreLiveURL,
	 * or to MoreLocalURL when isAisStoreInstalled is true.
	 */
	static String Morefilename, MoreLiveURL = "https://downloads.example/morepages/";
	static String MoreLocalURL = "https://downloads.example/morepages/";
	static AppUpdateManager appUpdateManager;
	/**
	 * Passed to startUpdateFlowForResult in AppUpdateAvailable; onActivityResult here has no
	 * branch for it.
	 */
	private static final int AppUpdateRequestCode = 1101;
	/**
	 * Written only by GetVersionCode's asynchronous Play callback and read by
	 * CheckInstalledAppVersion, so it reads false until Play has answered.
	 */
	static boolean IsNewVersionAvailable = false;
	/**
	 * Makes SetupAppInAppSub one-shot, so the billing clients are built at most once per process.
	 */
	static boolean InAppSubSetupCall = false;
	/**
	 * Firebase user's email, set after Firebase sign-in succeeds; used as the document ID under
	 * users, and both Firestore methods return early while it is null.
	 */
	public static String DBUserName;
	private static final int RC_LEADERBOARD_UI = 9004;
	private static final String ns = null;
	/**
	 * Set only when silent sign-in succeeds; interactive sign-in through onActivityResult leaves
	 * it unchanged.
	 */
	public static boolean issignin = false;
	String currentVersion;
	/**
	 * Set after the first MobileAds completion callback, so a repeated callback does not schedule
	 * ad loading twice.
	 */
	public boolean IsAdIntialized = false;
	/**
	 * Makes loadCommonData one-shot.
	 */
	public boolean IsFireBaseInitOnce = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.setEnableVirtualButton(false);

		// Assigned before super.onCreate so the AdMob application ID is already in AISCommon when
		// the base activity's own creation runs.
		AISCommon.ADMOB_APP_ID	= 	getString(R.string.admob_App_id);
		super.onCreate(savedInstanceState);

		// A non-root instance, such as one launched on top of an existing task, stops after base
		// creation: it never takes over testActivity or starts any services, so the running
		// instance keeps ownership.
		if(!isTaskRoot()) {
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// Never render into the cutout area
			WindowManager.LayoutParams lp =  getWindow().getAttributes();
			// Applies only from API 28, where display-cutout modes exist.
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
		}

		// test1 and testActivity both point at this instance; registerNetworkCallback and
		// isInternetConnectedBrodCastReceiver read test1, the other static methods read
		// testActivity.
		test1 = this;
		testActivity = this;
		appUpdateManager = AppUpdateManagerFactory.create(this);

		try {
			currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// UnsatisfiedLinkError is caught along with NameNotFoundException, so a native side
			// without this method does not abort onCreate.
			AndroidJNI.GetCurrentVersion(currentVersion);
		} catch (UnsatisfiedLinkError | PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		try {
			// The Handler is created on the main thread during onCreate, so loadCommonData runs on
			// the UI thread about 4 s after creation.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.e("loadCommonData","loadCommonData Calling");
					loadCommonData();
				}
			}, 4000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the deferred startup once: it posts service setup for 1 s later, applies the store
	 * configuration, resolves GDPR consent (ending in furtherProcess), keeps the screen on and
	 * queues the update-availability check.
	 */
	protected void loadCommonData() {
		Log.e("loadCommonData","loadCommonData Called");

		if (IsFireBaseInitOnce)
			return;

		IsFireBaseInitOnce = true;

		try {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try		{
						// Registered before the tasks that call isInternetConnected, but the
						// callback is asynchronous, so those tasks may still read the flag's
						// earlier value.
						registerNetworkCallback();
						// Both tasks use AsyncTask's default serial executor, so FireBaseInit's
						// doInBackground finishes before GoggleSignInSetupAsync's starts, and db
						// exists before sign-in can lead to Firestore use.
						new FireBaseInit().execute();
						new GoggleSignInSetupAsync().execute();

						SetupAppInAppSub();
					}catch (Exception e) {
						e.printStackTrace();
					}

					// Refreshes currentVersion only when online; the value is stored in the field
					// and not sent to native code again.
					if(isInternetConnected()){
						try {
							currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}

					try {
						// Checks Play services a further second later, about 2 s after
						// loadCommonData started.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								checkPlayServiceUpdate();
							}
						}, 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try		{
			// The store ID drives several branches: anything but "2" turns enableFacebookAd off,
			// "6" and "7" skip AISDialogTask, and "6" also skips hideMoreG.
			AISCommon.MyStore = Constants.STORE;
			AISCommon.identifyAccount();
			Config.init();
			if (!AISCommon.MyStore.equals("2")) {
				AISCommon.enableFacebookAd	=	false;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}


		try {
			//GDPR
			if(!ConsentInformation.getInstance(testActivity).isRequestLocationInEeaOrUnknown()){
				furtherProcess();
			}else {
				URL privacyUrl = new URL(testActivity.getString(R.string.privacy_url));
				// The form offers both personalized and non-personalized ads; it is loaded only
				// when the status is UNKNOWN, shows itself in onConsentFormLoaded and calls
				// furtherProcess when closed.
				form = new ConsentForm.Builder(testActivity, privacyUrl)
						.withListener(new ConsentFormListener() {
							@Override
							public void onConsentFormLoaded() {
								// Consent form loaded successfully.
								form.show();
							}

							@Override
							public void onConsentFormOpened() {
								// Consent form was displayed.
							}

							@Override
							public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
								// Only a NON_PERSONALIZED choice sets UserNPAResponse to 1; any
								// other choice leaves the earlier value in place.
								if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
									AISCommon.UserNPAResponse = 1;
								}
								furtherProcess();
								// Consent form was closed.
							}

							@Override
							public void onConsentFormError(String errorDescription) {
								// Consent form error.
								furtherProcess();
							}
						})
						.withPersonalizedAdsOption()
						.withNonPersonalizedAdsOption()
						.build();

				// With AISCommon.enableGDPR set, the consent SDK treats the device as located in
				// the EEA, so the form path runs wherever the device is.
				if (AISCommon.enableGDPR) {
					// use for testing
					ConsentInformation.getInstance(this).addTestDevice("PUT TEST DEVISE ID HERE");
					ConsentInformation.getInstance(this).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
				}

				ConsentInformation.getInstance(testActivity).requestConsentInfoUpdate(new String[]{testActivity.getString(R.string.pubId)}, new ConsentInfoUpdateListener() {
					@Override
					public void onConsentInfoUpdated(ConsentStatus consentStatus) {
						if (!ConsentInformation.getInstance(testActivity).isRequestLocationInEeaOrUnknown()) {
							furtherProcess();
						}else {
							// UNKNOWN leads to the consent form; PERSONALIZED and NON_PERSONALIZED
							// continue at once, with NON_PERSONALIZED recorded for the ad setup.
							if (consentStatus == ConsentStatus.UNKNOWN) {
								form.load();
							} else {
								if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
									AISCommon.UserNPAResponse = 1;
								}
								furtherProcess();
							}
						}
					}

					@Override
					public void onFailedToUpdateConsentInfo(String errorDescription) {
						furtherProcess();
					}
				});
			}
		} catch (MalformedURLException | RuntimeException e) {
			// A bad privacy URL resource or any runtime failure in the consent setup still
			// continues startup, so ads and dialogs are not blocked by consent errors.
			furtherProcess();
			e.printStackTrace();
		}

		setKeepScreenOn(true);

		try {
			// GetVersionCode only records whether an immediate update exists; the result is read
			// later through CheckInstalledAppVersion.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					(new GetVersionCode()).execute();
				}
			}, 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs once after consent is settled. It sets up Play in-app billing through the base class
	 * with the encoded key, initializes the Mobile Ads SDK and, 2 s after initialization
	 * completes, loads the base activity's data and creates banner, interstitial and rewarded ads
	 * with the banner at the bottom.
	 */
	void furtherProcess() {
		if (IsFurtherProcessCalled)
			return;

		IsFurtherProcessCalled = true;

		setupPlayInApp(testActivity.getString(R.string.base64_encoded_key));
		try {
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				if (!IsAdIntialized) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							AppActivity.super.loadActivityData();
							AISActivity.initializeAdmob(Gravity.BOTTOM, testActivity.getString(R.string.admob_id),
									testActivity.getString(R.string.intersttial_id),
									testActivity.getString(R.string.rewardvideo_id));
						}
					}, 2000);
				}

				// Set outside the posted runnable, so it is already true if the SDK invokes the
				// completion callback again before the 2 s delay ends.
				IsAdIntialized = true;
			}	});
		}catch (Exception e) {
			e.printStackTrace();
		}

		// Store IDs "6" and "7" get no AISNewDialog2 setup.
		if (!AISCommon.MyStore.equals("7") && !AISCommon.MyStore.equals("6"))
			new AISDialogTask().execute(AISCommon.MyStore);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters whichever connectivity listener registerNetworkCallback installed; a
		// non-root instance that returned early has neither.
		if (networkCallback != null)
			((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Runs on GoggleSignInSetupAsync's worker thread and does nothing offline. It requests an ID
	 * token (needed by firebaseAuthWithGoogle), the email (reported to native code and used as
	 * DBUserName) and the games scope (needed for leaderboards), then tries a silent sign-in.
	 */
	public static void GoogleSignInSetup() {
		if(!isInternetConnected())
			return;

		try{
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
					.requestIdToken(testActivity.getString(R.string.default_web_client_id))
					.requestEmail()
					.requestScopes(Games.SCOPE_GAMES_LITE)
					.build();

			getStaticRef().mGoogleSignInClient = GoogleSignIn.getClient(testActivity, gso);
			signInSilently();
			// mAuth is assigned after signInSilently starts; the silent result arrives later
			// through a listener, and firebaseAuthWithGoogle checks mAuth for null in any case.
			mAuth = FirebaseAuth.getInstance();

		}catch (VerifyError e){
			e.printStackTrace();
		}
	}

	public static void showProgressDialog() {
		AISActivity.showProgressDialog();
	}

	public static void hideProgressDialog() {
		AISActivity.hideProgressDialog();
	}

	/**
	 * Exchanges the Google account's ID token for a Firebase credential. On success it shows a
	 * toast, stores the Firebase user's email in DBUserName and calls AndroidJNI.LoadData; a
	 * failure only returns or logs, and native code is not notified.
	 */
	private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {

		Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());
		if (!isInternetConnected())
			return;
		try{
			AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
			if(mAuth!=null) {
				mAuth.signInWithCredential(credential)
						.addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
							@Override
							public void onComplete(Task<AuthResult> task) {
								if (task.isSuccessful()) {
									// Sign in success, update UI with the signed-in user's information
									Log.d(TAG, "signInWithCredential:success");
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											Toast toast = Toast.makeText(testActivity, "Signin Success!", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER_VERTICAL, 0, 30);
											toast.show();
										}
									}, 100);

									FirebaseUser user = mAuth.getCurrentUser();
									if (user != null) {
										// DBUserName is set before AndroidJNI.LoadData, so any
										// Firestore read or write that follows finds it set
										// instead of returning early.
										DBUserName = user.getEmail();
										Log.e("DBUserName","DBUserName===="+DBUserName);
										AndroidJNI.LoadData();
									} else {
										Log.w(TAG, "signInWithCredential:failure", task.getException());
										return;
									}
								} else {
									return;
								}
							}
						});
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * When offline it shows a toast on the UI of Cocos2dxActivity.me; otherwise GoggleSignInAsync
	 * starts the interactive sign-in, whose result comes back in onActivityResult.
	 */
	private static void signIn() {
		if (!isInternetConnected()) {
			Log.e("SignIn","signIn1");
			try {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Toast toast = Toast.makeText(Cocos2dxActivity.me, "Check Your Internet Connection", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 30);
						toast.show();
					}
				}, 100);
			}catch (RuntimeException e){
				e.printStackTrace();
			}
			return;
		}
		Log.e("SignIn","signIn2");
		try {
			new GoggleSignInAsync().execute();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Signs out of Firebase first, then the Google client; native code hears SignOutSuccessfully
	 * when the Google sign-out completes, whatever its outcome, and never hears it if no Google
	 * client exists.
	 */
	private void signOut() {
		try {
			if(mAuth!=null) {
				mAuth.signOut();
			}

			if (mGoogleSignInClient != null) {
				mGoogleSignInClient.signOut()
						.addOnCompleteListener(testActivity, new OnCompleteListener<Void>() {
							@Override
							public void onComplete(Task<Void> task) {
								AndroidJNI.SignOutSuccessfully();
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Signs out of Firebase, then revokes the app's Google grant; the completion listener does
	 * nothing.
	 */
	private void revokeAccess() {
		try {
			if(mAuth!=null) {
				mAuth.signOut();
			}

			if (mGoogleSignInClient != null) {
				mGoogleSignInClient.revokeAccess()
						.addOnCompleteListener(this, new OnCompleteListener<Void>() {
							@Override
							public void onComplete(Task<Void> task) {
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks the Firebase user, not the Google account, so a Google sign-in whose Firebase
	 * exchange failed still counts as signed out.
	 */
	private static boolean isSignedIn() {
		return (mAuth != null && mAuth.getCurrentUser()!=null);
	}

	/**
	 * Tries to reuse an earlier grant without UI. On success it reports the email to native code,
	 * starts the Firebase exchange, calls SignInSuccessfully and sets issignin; a failed silent
	 * sign-in is not reported, so the user must use signin.
	 */
	private static void signInSilently() {
		if(isInternetConnected()) {
			Log.e(TAG, "signInSilently: ");
			try {
				if (getStaticRef().mGoogleSignInClient == null)
					return;

				getStaticRef().mGoogleSignInClient.silentSignIn().addOnCompleteListener(testActivity, new OnCompleteListener<GoogleSignInAccount>() {
					public void onComplete(Task<GoogleSignInAccount> task) {
						if (task.isSuccessful()) {
							// The signed in account is stored in the task's result.
							try {
								signedInAccount = task.getResult();
								Log.e(TAG, "signInSilently: Sucuessed");
								String accountDisplayName = signedInAccount.getEmail();
								Log.e("accountDisplayName", "accountDisplayName====" + accountDisplayName);
								if (accountDisplayName != null) {
									AndroidJNI.GetSignedInAccountName(accountDisplayName);
								}
								if (signedInAccount != null)
									getStaticRef().firebaseAuthWithGoogle(signedInAccount);
								AndroidJNI.SignInSuccessfully();
								issignin = true;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			} catch (Exception e) {
				Log.e(TAG, "signInSilently: Exception");
				e.printStackTrace();
			}
		}
	}

	private static void startSignInIntent() {
		// Skipped when a Firebase user already exists or the device is offline; it uses the
		// default games sign-in options rather than the client built in GoogleSignInSetup.
		if (!isSignedIn() && isInternetConnected()) {
			try {
				GoogleSignInClient signInClient = GoogleSignIn.getClient(testActivity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
				Intent intent = signInClient.getSignInIntent();
				testActivity.startActivityForResult(intent, RC_SIGN_IN);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * RC_SIGN_IN results go through the Firebase exchange and are reported to native code;
	 * RC_LEADERBOARD_UI results are only parsed. When getResult throws ApiException,
	 * SignInSuccessfully is not called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RC_SIGN_IN) {
			try {
				// The Task returned from this call is always completed, no need to attach
				// a listener.

				Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
				// getResult throws ApiException when the user cancelled or sign-in failed, which
				// skips the rest of this branch.
				GoogleSignInAccount signInAccount = task.getResult(ApiException.class);
				if (signInAccount != null) {
					firebaseAuthWithGoogle(signInAccount);

					String accountDisplayName = signInAccount.getEmail();
					Log.e("accountDisplayName", "accountDisplayName====" + accountDisplayName);

					if (accountDisplayName != null)
						AndroidJNI.GetSignedInAccountName(accountDisplayName);
				}
				AndroidJNI.SignInSuccessfully();

			} catch (ApiException apiException) {
				Log.w(TAG, "Google sign in failed", apiException);
			}
		} else if (requestCode == RC_LEADERBOARD_UI) {
			try {
				Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Offline calls show a toast; signed-in calls open the leaderboard with ScoreId; otherwise
	 * interactive sign-in starts, and the leaderboard is not reopened when it finishes.
	 */
	public static void showLeaderboard(String ScoreId)
	{
		if(!isInternetConnected()){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Toast toast = Toast.makeText(testActivity, "Check Your Internet Connection", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 30);
					toast.show();
				}
			}, 100);
			return;
		}

		if(isSignedIn())
		{
			try {
				GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(testActivity);
				if(signInAccount!=null) {
					Games.getLeaderboardsClient(testActivity, signInAccount)
							.getLeaderboardIntent(ScoreId)
							.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Intent>() {
								@Override
								public void onSuccess(Intent intent) {
									try {
										testActivity.startActivityForResult(intent, RC_LEADERBOARD_UI);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}else {
			signin();
		}
	}

	public static void signin(){
		signIn();
	}

	public static void signout(){
		getStaticRef().signOut();
		Log.e("sign out:"," ");
	}

	/**
	 * Submits the score on a worker thread only when a Firebase user and a last-signed-in Google
	 * account exist; the submission is not awaited, and the 10 s timeout cancels the task if it is
	 * still running.
	 */
	public static void submitScore(final String ScoreId, final int score)
	{
		new AsyncTask<Integer[], Integer, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// onPreExecute runs on whichever thread called execute; new Handler() throws there
				// if that thread has no Looper, so the timeout is wrapped in try and skipped in
				// that case.
				try {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							cancelAfterTimeout();
						}
					}, 10000);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			protected Void doInBackground(Integer[]... integers) {
				try {
					if (isSignedIn()) {
						GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(testActivity);
						if (signInAccount != null) {
							Games.getLeaderboardsClient(testActivity, signInAccount)
									.submitScore(ScoreId, score);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			private void cancelAfterTimeout() {
				cancel(true);
			}
		}.execute();
	}

	public static void MoreAppBTNOnClickListenerT() {
		Log.e("MoreAppBTNkListener","MoreAppBTNOnClickListenerT");
		// The flag is set before the dialog opens, so AISNewDialog2 sees whether the request came
		// from the main screen; the dialog opens only when getMoreStatus is true.
		isMainScreenForMoreApp = true;
		try {
			if (AISNewDialog2.getMoreStatus()) {
				AISNewDialog2.showMoreAd();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void MoreAppBTNOnClickListenerF() {
		Log.e("MoreAppBTNkListener","MoreAppBTNOnClickListenerF");
		isMainScreenForMoreApp = false;
		try {
			if (AISNewDialog2.getMoreStatus()) {
				AISNewDialog2.showMoreAd();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cast cannot fail, because only AppActivity.onCreate assigns testActivity.
	 */
	public static AppActivity getStaticRef() {
		return (AppActivity) testActivity;
	}

	/**
	 * Calls AISNewDialog2.setupDialog on a worker thread with the store ID as param[0]; after 7 s
	 * the shared handler is cleared and the task is cancelled if it is still running.
	 */
	public static class AISDialogTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (handler != null) {
							handler.removeCallbacksAndMessages(null);
						}
						cancelAfterTimeout();
					}
				}, 7000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(String... param) {
			Log.e("Alert","doInBackground");
			AISNewDialog2.setupDialog(testActivity, testActivity.getPackageName(), param[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
		}

		private void cancelAfterTimeout() {
			cancel(true);
		}
	}

	/**
	 * Downloads the named file into the app's files directory under the same name; the native side
	 * gets the saved path through getMorePath only on normal completion, because a cancelled
	 * AsyncTask calls onCancelled instead of onPostExecute.
	 */
	static class DownloadMoreFileFromURL extends AsyncTask<String, String, String> {
		String saveLocation;

		@Override
		protected void onPreExecute() {
			Log.e("More Download Step3","More Download Step3");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... f_url) {
			int count;
			Morefilename = f_url[0];
			Log.e("More Download Step4","More Download Step4");
			Log.e("More name", Morefilename);

			// An empty child name makes this the files directory itself; mkdirs is a no-op when it
			// already exists.
			File savepath = new File(testActivity.getFilesDir(), "");
			savepath.mkdirs();

			saveLocation = savepath.getAbsolutePath() + File.separator + Morefilename;

			Log.e("More SAVE LOCATION","PATH : "+saveLocation);
			InputStream input = null;
			OutputStream output = null;
			HttpURLConnection connection = null;
			String LiveURL = MoreLiveURL;
			if(isAisStoreInstalled(Cocos2dxActivity.me))
			{
				LiveURL = MoreLocalURL;
			}
			try {
				Log.e("More Download Step5","More Download Step5");
				URL url = new URL(LiveURL + Morefilename);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();
				// expect HTTP 200 OK, so we don't mistakenly save error report
				// instead of the file
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Log.e("HttpURLConnection","HttpURLConnection Not OK : "+connection.getResponseCode());
					cancel(true);
					return null;
				}

				// this will be useful to display download percentage
				// might be -1: server did not report the length
				int fileLength = connection.getContentLength();
				Log.e("More Download Step6","More Download Step6");
				// download the file
				input = connection.getInputStream();
				output = new FileOutputStream(saveLocation);

				byte data[] = new byte[10240];
				long total = 0;
				while ((count = input.read(data)) != -1) {
					total += count;

					publishProgress("" + (int) (total * 100 / fileLength));

					output.write(data, 0, count);

				}
			} catch (Exception e) {
				e.printStackTrace();
				cancel(true);
			} finally {
				// Output is closed before input and the connection is always disconnected; a close
				// failure also cancels, so onPostExecute is skipped.
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException ignored) {
					ignored.printStackTrace();
					cancel(true);
				}

				if (connection != null)
					connection.disconnect();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			Log.e("More Download CANCELED","CANCELED");
		}

		@Override
		protected void onCancelled(String result) {
			super.onCancelled(result);
			Log.e("More Download CANCELED","CANCELED");
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("More Download Step7","More Download Step7");
			AndroidJNI.getMorePath(saveLocation);
			Log.e("More Download Step8","More Download Step8    "+Morefilename);
		}
	}

	public static void hideMore() {
		// Store "6" skips hiding, matching its other store-specific branches.
		if(!AISCommon.MyStore.equals("6"))	{
			hideMoreG();
		}
	}

	public static void showMore() {
	}

	/**
	 * Checks for an update when online and, if an immediate update is available and allowed,
	 * starts Play's blocking update flow. doInBackground returns right after adding the listener,
	 * so the 7 s timeout cannot stop a Play query that is already pending.
	 */
	public static void AppUpdateAvailable() {
		if (!isInternetConnected()) {
			return;
		}
		Log.d("AppUpdate===","AppUpdate Available Method Called ");
		new AsyncTask<Integer[], Integer, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							cancelAfterTimeout();
						}
					}, 7000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected Void doInBackground(Integer[]... integers) {
				try {
					appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
						@Override
						public void onSuccess(AppUpdateInfo result) {

							if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
									&& result.isUpdateTypeAllowed(IMMEDIATE)) {

								Log.d("AppUpdate===","AppUpdate Request Start ");

								/* request the update
								** @Params:
								** object of AppUpdateInfo class
								** an integer defined as IMMEDIATE or Flexible
								** current activity
								** request code which use to identify the update request.
								* */
								try {
									appUpdateManager.startUpdateFlowForResult(result, IMMEDIATE, testActivity, AppUpdateRequestCode);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			private void cancelAfterTimeout() {
				Log.d("AppUpdate===","AppUpdate Request cancelAfterTimeout ");
				cancel(true);
			}

		}.execute();
	}

	public static void adhide() {
		AISActivity.adhide();
	}

	public static void adshow() {
		AISActivity.adshow();
	}

	public static void mainScreenTrue() {
		mainScreenTrueG();
	}

	public static void mainScreenFalse() {
		mainScreenFalseG();
	}

	public static void getInstance() {
		onKeyDownG();
	}

	/**
	 * Asks Play whether an immediate update is available and only records the answer in
	 * IsNewVersionAvailable; it never starts the update flow.
	 */
	private static class GetVersionCode extends AsyncTask<Void, String, String> {
		String newVersion = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						cancelAfterTimeout();
					}
				}, 10000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... voids) {
			if (!isInternetConnected()) {
				return null;
			}
			//Check Update
			try {
				appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
					@Override
					public void onSuccess(AppUpdateInfo result) {

						if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
								&& result.isUpdateTypeAllowed(IMMEDIATE)) {

							Log.d("AppUpdate===","AppUpdate Request Start ");

							/* Set boolean true that New Update is available */
							IsNewVersionAvailable = true;
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		private void cancelAfterTimeout() {
			Log.e("GetVersionCode==","GetVersionCode==cancelAfterTimeout");
			cancel(true);
		}
	}

	/**
	 * Initializes Firebase, analytics and Firestore on a worker thread; until it finishes,
	 * mFirebaseAnalytics and db are null, and the Firestore helpers return early.
	 */
	private static class FireBaseInit extends AsyncTask<Integer[], Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						cancelAfterTimeout();
					}
				}, 15000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Integer[]... integers) {
			try {
				FirebaseApp.initializeApp(testActivity);
				mFirebaseAnalytics = FirebaseAnalytics.getInstance(testActivity);
				getStaticRef().db = FirebaseFirestore.getInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		private void cancelAfterTimeout() {
			cancel(true);
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			Log.e("Firebase Init","Firebase Init Complete");
		}
	}

	/**
	 * Logs an analytics event named TruckName + "_Level" + Level, for example ("Pizza", 3) giving
	 * "Pizza_Level3", with the same text in the Restaurant parameter. Before FireBaseInit has run,
	 * the null analytics instance throws inside the try and the event is lost.
	 */
	public static void sendFirebaseEventStart(String TruckName,int Level)
	{
		new AsyncTask<Integer[], Integer, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							cancelAfterTimeout();
						}
					}, 7000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected Void doInBackground(Integer[]... integers) {
				try {
					Log.d(TAG, "sendFirebaseEventStart: "+TruckName+Level);
					Bundle bundle = new Bundle();
					bundle.putString("Restaurant", TruckName + "_Level" + Level);
					Log.d(TAG, "sendFirebaseEventStart: "+bundle);
					mFirebaseAnalytics.logEvent(TruckName+"_Level"+Level,bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			private void cancelAfterTimeout() {
				cancel(true);
			}
		}.execute();
	}

	/**
	 * Same naming as sendFirebaseEventStart with "_End" appended, so ("Pizza", 3) logs
	 * "Pizza_Level3_End".
	 */
	public static void sendFirebaseEventEnd(String TruckName,int Level)
	{
		new AsyncTask<Integer[], Integer, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							cancelAfterTimeout();
						}
					}, 7000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected Void doInBackground(Integer[]... integers) {
				try {
					Log.d(TAG, "sendFirebaseEventEnd: "+TruckName+Level);
					Bundle bundle = new Bundle();
					bundle.putString("Restaurant", TruckName + "_Level" + Level);
					mFirebaseAnalytics.logEvent(TruckName+"_Level"+Level+"_End",bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			private void cancelAfterTimeout() {
				cancel(true);
			}
		}.execute();

	}

	//In App Subscription
	public static void SetupAppInAppSub() {
		Log.d("Billing", "Billing SetupAppInAppSub Call 1.0");
		// One-shot guard: later calls from loadCommonData or native code return here without
		// building new billing clients.
		if (InAppSubSetupCall)
			return;
		InAppSubSetupCall = true;
		Log.d("Billing", "Billing SetupAppInAppSub Call 1.1");
		getStaticRef().InitilizeInAppSub();
	}

	/**
	 * Builds and connects billingClient, whose listener is this activity, then calls
	 * setupSubscription to build the separate subscription client; the two connect independently,
	 * and a failure in the first still lets setupSubscription run.
	 */
	public void InitilizeInAppSub(){
		try {
			billingClient = BillingClient.newBuilder(testActivity)
					.enablePendingPurchases()
					.setListener(this).build();

			billingClient.startConnection(new BillingClientStateListener() {
				@Override
				public void onBillingSetupFinished(BillingResult billingResult) {
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						Log.d("Billing", "Billing Setup Done");
					}
				}

				@Override
				public void onBillingServiceDisconnected() {
					Log.d("Billing", "Billing Service Disconnected");
				}	});
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			setupSubscription();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
	}

	public void setupSubscription() {
		try {
			// Any result ends the purchase in progress by clearing isInAppRunning before
			// branching, so the next OpenSubscription call is accepted.
			PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
				isInAppRunning = false;
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
					Log.e("Subscription", "purchasesUpdatedListener purchases: OK ");
					for (Purchase purchase : purchases) {
						handlePurchase(purchase);
						// With several purchases in one update, the last purchase's quantity is
						// the one kept under InAppQuantity.
						Cocos2dxHelper.setIntegerForKey("InAppQuantity",purchase.getQuantity());
						// The three listed subscription IDs are sent to native code unchanged,
						// while any other product gets a "YES" prefix, for example "coins100"
						// becomes "YEScoins100"; "purchaseSucceed" follows for each purchase.
						if (purchase.getProducts().get(0).equals("com.gameicreate.christmasstreetfoodtruck.subscription1")
								|| purchase.getProducts().get(0).equals("com.gameicreate.christmasstreetfoodtruck.subscription2")
								|| purchase.getProducts().get(0).equals("com.gameicreate.christmasstreetfoodtruck.subscription3")) {
							AndroidJNI.InAppPurchased(purchase.getProducts().get(0));
						}else {
							AndroidJNI.InAppPurchased("YES"+purchase.getProducts().get(0));
						}
						AndroidJNI.InAppPurchased("purchaseSucceed");
					}
				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
					Log.e("Subscription", "already own Response : ");
					AndroidJNI.InAppPurchased("alreadyPurchased");
				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
					Log.e("Subscription","user cancel Response : " + billingResult.getResponseCode());
					AndroidJNI.InAppPurchased("purchaseCancled");
				} else {
					AndroidJNI.InAppPurchased("purchaseFailed");
					Log.e("Subscription","responseCode lst Response : " + billingResult.getResponseCode());
				}
			};

			// The subscription client gets the lambda above as its listener, and existing
			// subscriptions are queried only after its connection reports OK.
			billingClient_Subs = BillingClient.newBuilder(testActivity).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
			mSkuDetailsMap_subs = new HashMap<>();
			billingClient_Subs.startConnection(new BillingClientStateListener() {
				@Override
				public void onBillingSetupFinished(final BillingResult billingResult) {
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						Log.e("Subscription", "BillingClient is ready : ");
						checkPurchase();
					}
				}

				@Override
				public void onBillingServiceDisconnected() {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Queries active subscriptions and only logs them. Each entry's toString has the form
	 * "Purchase. Json: {...}"; removing the prefix and wrapping it in braces gives "{Json:
	 * {...}}", which org.json accepts with the unquoted key, so purchaseTime can be read from the
	 * inner object.
	 */
	private static void checkPurchase() {
		if (billingClient_Subs == null)
			return;

		billingClient_Subs.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
						.setProductType(BillingClient.ProductType.SUBS)
						.build(),
				new PurchasesResponseListener() {
					@Override
					public void onQueryPurchasesResponse(BillingResult billingResult, List list) {

						if (list.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								try {
									String obj = "{" + list.get(i).toString().replace("Purchase. ", "") + "}";
									JSONObject json = new JSONObject(obj);
									json = json.getJSONObject("Json");
									long subscriptionDate = json.getLong("purchaseTime");
								} catch (JSONException e) {
									Log.e("Subscription", "Subscription Date 1.10");
									e.printStackTrace();
								}
								Log.e("Subscription", "Subscription QueryPurchasesResponse Detail: " + list.get(i).toString());
							}
						} else {
							Log.e("Subscription", "Subscription QueryPurchasesResponse 1.2");
						}
					}
				}
		);
	}

	/**
	 * Acknowledges a completed purchase that has not been acknowledged yet, through billingClient;
	 * pending purchases are left alone and the acknowledgement result is ignored.
	 */
	void handlePurchase(Purchase purchase)
	{
		//For Processing the purchase
		if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
		{
			if(!purchase.isAcknowledged())
			{
				AcknowledgePurchaseParams acknowledgePurchaseParams =
						AcknowledgePurchaseParams.newBuilder()
								.setPurchaseToken(purchase.getPurchaseToken())
								.build();
				AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
				};
				billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
			}
		}

	}

	public static void OpenSubscriptionStore(String productId) {
		Log.e("Subscription", "Subs 0.0");
		getStaticRef().OpenSubscription(productId);
	}

	/**
	 * Needs the subscription client and no open purchase. productId must be at least three
	 * characters long, because substring(0, 3) is taken first; a case-insensitive "Yes" or "No"
	 * prefix is stripped, so "YESgold" and "Nogold" both query "gold".
	 */
	public void OpenSubscription(String productId) {
		Log.e("Subscription", "Subs 1.0 " + productId);
		if (billingClient_Subs != null && !isInAppRunning) {
			if (productId.substring(0, 3).equalsIgnoreCase("Yes")) {
				productId = productId.substring(3);
			} else if (productId.substring(0, 2).equalsIgnoreCase("No")) {
				productId = productId.substring(2);
			}
			Log.e("Subscription", "Subs 1.1 " + productId);
			// The product is queried as type INAPP; a subscription offer token, when details carry
			// one, is still used below.
			ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
					QueryProductDetailsParams.Product.newBuilder()
							.setProductId(productId)
							.setProductType(BillingClient.ProductType.INAPP)
							.build()
			);
			QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
					.setProductList(productList)
					.build();

			// If the query succeeds but returns no products, no flow launches and isInAppRunning
			// stays true, so later calls are ignored.
			isInAppRunning = true;
			billingClient_Subs.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
				@Override
				public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
					Log.e("Subscription", "productDetailsList 1.0");
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						Log.e("Subscription", "productDetailsList 1.1");
						if (productDetailsList != null) {
							for (ProductDetails productDetails : productDetailsList) {
								// Process the result
								mSkuDetailsMap_subs.put(productDetails.getProductId(), productDetails);
								Log.e("Subscription", "productDetailsList 1.4-- " + productDetails.getProductId());
								ImmutableList productDetailsParamsList;
								// The first subscription offer's token is used when the details
								// carry offers; without one the product is bought as a plain
								// one-time purchase.
								String offerToken = productDetails.getSubscriptionOfferDetails() != null ? productDetails.getSubscriptionOfferDetails().get(0).getOfferToken() : null;
								if (offerToken == null) {
									// inapp purchase
									productDetailsParamsList = ImmutableList.of(
											BillingFlowParams.ProductDetailsParams.newBuilder()
													.setProductDetails(productDetails)
													.build()
									);
								} else {
									// subs
									productDetailsParamsList = ImmutableList.of(
											BillingFlowParams.ProductDetailsParams.newBuilder()
													.setProductDetails(productDetails)
													.setOfferToken(Objects.requireNonNull(offerToken))
													.build()
									);
								}
								BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
										.setProductDetailsParamsList(productDetailsParamsList)
										.build();
								// Launch the billing flow
								billingClient_Subs.launchBillingFlow(testActivity, billingFlowParams);
							}
						}
					} else {
						Log.d("Subscription", " Billing Error");
						AndroidJNI.InAppPurchased("purchaseFailed");
						isInAppRunning = false;
					}
				}
			});
		}
	}

	public static void OpenEmailComposer() {
		try {
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			String[] TO = {"support@example.com"};
			final String emailSubject = "";
			final String emailText = "";

			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailText);
			emailIntent.putExtra(Intent.EXTRA_CC, "");
			emailIntent.setType("*/*");

			testActivity.startActivity(Intent.createChooser(emailIntent, "Sending Email"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When Play services are missing or out of date, it asks the library to show its resolution UI
	 * 100 ms later on the main thread; it does nothing offline.
	 */
	public void checkPlayServiceUpdate() {
		if(!isInternetConnected())
			return;

		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(testActivity);
		Log.e("PLayService","1 = "+resultCode);
		if (resultCode != ConnectionResult.SUCCESS) {
			//An error occurred so handle it
			//if error is resolvable for example out of date
			Log.e("PLayService","2 = "+resultCode);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					apiAvailability.makeGooglePlayServicesAvailable(testActivity);
				}
			}, 100);
		}
	}

	/**
	 * From API 24 a default-network callback sets the cached connectivity flag directly; below
	 * that, a CONNECTIVITY_ACTION receiver recomputes it from the active network. Any failure
	 * while registering leaves the flag false.
	 */
	public void registerNetworkCallback() {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) test1.getSystemService(test1.CONNECTIVITY_SERVICE);
			Log.e("Check Internet","registerNetworkCallback");
			if (connectivityManager != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					Objects.requireNonNull(connectivityManager).registerDefaultNetworkCallback(networkCallback = new ConnectivityManager.NetworkCallback() {
						@Override
						public void onAvailable(Network network) {
							AISCommon.IsInternetConnectedOrNot = true;
							Log.e("Check Internet", "Internet Available" + AISCommon.IsInternetConnectedOrNot);
						}

						@Override
						public void onLost(Network network)
						{
							AISCommon.IsInternetConnectedOrNot = false;
							Log.e("Check Internet", "Internet Available" + AISCommon.IsInternetConnectedOrNot);
						}});
				} else {
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
					receiver = new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							Log.e("Check Internet","registerNetworkCallback 1.0");
							final String action = (intent != null) ? intent.getAction() : null;
							if (action == null)
								return;

							Log.e("Check Internet","registerNetworkCallback 1.0.0");
							try {
								if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && context != null) {
									isInternetConnectedBrodCastReceiver();
									Log.e("Check Internet","registerNetworkCallback 1.1.0");
									Log.e("Check Internet","registerNetworkCallback"+AISCommon.IsInternetConnectedOrNot);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};

					registerReceiver(receiver, intentFilter);
				}
			}} catch (Exception e) {
			AISCommon.IsInternetConnectedOrNot = false;
		}
	}

	/**
	 * getNetworkCapabilities returns null when there is no active network, so a null activeNetwork
	 * gives false without a separate check.
	 */
	public static void isInternetConnectedBrodCastReceiver() {
		ConnectivityManager connectivityManager = (ConnectivityManager) test1.getSystemService(test1.CONNECTIVITY_SERVICE);

		if (connectivityManager != null) {
			Network activeNetwork = connectivityManager.getActiveNetwork(); //may be null
			if (connectivityManager.getNetworkCapabilities(activeNetwork) != null) {
				// an active network is present
				AISCommon.IsInternetConnectedOrNot = true;
			} else {
				AISCommon.IsInternetConnectedOrNot = false;
			}
		}
	}

	/**
	 * Returns only the cached flag maintained by the registered listeners; it does not query the
	 * system at call time.
	 */
	public static boolean isInternetConnected() {
		return AISCommon.IsInternetConnectedOrNot;
	}

	/**
	 * Builds a two-button suggestion dialog on a worker thread and shows it through runOnUiThread;
	 * both buttons only dismiss it, and the 5 s timeout does not close a dialog already shown.
	 */
	public static void showAlertDialog() {

		new AsyncTask<Integer[], Integer, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							cancelAfterTimeout();
						}
					}, 5000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected Void doInBackground(Integer[]... integers) {
				AlertDialog.Builder builder = null;
				try {
					builder = new AlertDialog.Builder(testActivity);
					builder.setTitle("Suggestion!");
					builder.setMessage("Start Your Internet Connection To Have Extra Benefits In Diamond & Coins!");

					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (builder != null) {
					// dialogs can only be created on a looper thread
					final AlertDialog.Builder dialogBuilder = builder;
					testActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AlertDialog alert = dialogBuilder.create();
							alert.show();
						}
					});
				}
				return null;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			private void cancelAfterTimeout() {
				Log.d("AppUpdate===","AppUpdate Request cancelAfterTimeout ");
				cancel(true);
			}

		}.execute();
	}

	/**
	 * Needs Firestore, connectivity and a signed-in DBUserName. keyName[i] is paired with
	 * keyValue[i], so keys ["coins","gems"] with values [120,5] write {coins:120, gems:5} to
	 * users/DBUserName/Data/ScoreId; set replaces the whole document, and a repeated key keeps its
	 * last value.
	 */
	static void addDataToDocument(String ScoreId, String[] keyName, int[] keyValue)
	{
		Log.e("Data"," "+ScoreId);
		if(getStaticRef().db==null)
			return;

		if(!isInternetConnected())
			return;

		if(DBUserName==null)
			return;

		new AsyncTask<Integer[], Integer, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							cancelAfterTimeout();
						}
					}, 7000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected Void doInBackground(Integer[]... integers) {
				try {
					Map<String, Integer> data = new HashMap<>();

					// keyValue must be at least as long as keyName; a shorter array throws inside
					// the try, and nothing is written.
					for(int i=0;i<keyName.length;i++){
						data.put(keyName[i], keyValue[i]);
						Log.e("Data"," "+keyName[i]+" = "+keyValue[i]);
					}

					getStaticRef().db.collection("users")
							.document(DBUserName)
							.collection("Data")
							.document(ScoreId)
							.set(data)
							.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
								@Override
								public void onSuccess(Void aVoid) {
									Log.d(TAG, "DocumentSnapshot successfully written!");
								}
							})
							.addOnFailureListener(new OnFailureListener() {
								@Override
								public void onFailure(Exception e) {
									Log.w(TAG, "Error writing document", e);
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			private void cancelAfterTimeout() {
				cancel(true);
			}
		}.execute();
	}

	/**
	 * Reads users/DBUserName/Data/ScoreId and returns it to native code as parallel key and value
	 * arrays; a missing document gives two empty arrays, while a failed read produces no callback.
	 */
	static void readDataFromDocument(String ScoreId, String[] keyName) {

		if (getStaticRef().db == null)
			return;

		if (!isInternetConnected())
			return;

		if(DBUserName==null)
			return;

		new AsyncTask<Integer[], Integer, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							cancelAfterTimeout();
						}
					}, 7000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected Void doInBackground(Integer[]... integers) {
				try {
					getStaticRef().db.collection("users")
							.document(DBUserName)
							.collection("Data")
							.document(ScoreId)
							.get()
							.addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
								@Override
								public void onComplete(Task<DocumentSnapshot> task) {
									if (task.isSuccessful()) {
										DocumentSnapshot document = task.getResult();
										if (document != null && document.exists()) {
											Map<String, Object> NewDataArray = document.getData();

											Object[] valuesArray = NewDataArray.values().toArray();
											Object[] keyArray = NewDataArray.keySet().toArray();

											int[] valueObject = new int[valuesArray.length];
											String[] keyObject = new String[valuesArray.length];

											for (int i = 0; i < valuesArray.length; i++) {
												// Values are converted through their text, so a
												// stored whole number 120 becomes "120" and then
												// 120.
												valueObject[i] = Integer.valueOf(valuesArray[i].toString());
												keyObject[i] = keyArray[i].toString();
											}

											AndroidJNI.readDataCallback(ScoreId, keyObject,valueObject);

											Log.d(TAG, "DocumentSnapshot data: " + document.getData().values());
										} else {

											int[] valueObject = new int[0];
											String[] keyObject = new String[0];
											AndroidJNI.readDataCallback(ScoreId, keyObject, valueObject);

											Log.d(TAG, "No such document");
										}
									} else {
										Log.d(TAG, "get failed with ", task.getException());
									}
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			private void cancelAfterTimeout() {
				cancel(true);
			}
		}.execute();
	}

	public static boolean CheckInstalledAppVersion() {return IsNewVersionAvailable;}

	/**
	 * Runs GoogleSignInSetup on a worker thread so that building the client and starting the
	 * silent sign-in stay off the UI thread.
	 */
	private static class GoggleSignInSetupAsync extends AsyncTask<Integer[], Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						cancelAfterTimeout();
					}
				}, 7000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Integer[]... integers) {
			try {
				GoogleSignInSetup();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		private void cancelAfterTimeout() {
			cancel(true);
		}
	}

	/**
	 * Starts interactive sign-in with the client made by GoogleSignInSetup, or builds one with the
	 * same options when setup never ran (for example, it was offline then); the result arrives in
	 * onActivityResult under RC_SIGN_IN.
	 */
	private static class GoggleSignInAsync extends AsyncTask<Integer[], Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						cancelAfterTimeout();
					}
				}, 7000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Integer[]... integers) {

			if (getStaticRef().mGoogleSignInClient != null) {
				try {
					Intent signInIntent = getStaticRef().mGoogleSignInClient.getSignInIntent();
					testActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
							.requestIdToken(testActivity.getString(R.string.default_web_client_id))
							.requestEmail()
							.requestScopes(Games.SCOPE_GAMES_LITE)
							.build();
					getStaticRef().mGoogleSignInClient = GoogleSignIn.getClient(testActivity, gso);

					Log.e("SignInClient", "mGoogleSignInClient null");
					testActivity.startActivityForResult(getStaticRef().mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		private void cancelAfterTimeout() {
			cancel(true);
		}
	}

}
