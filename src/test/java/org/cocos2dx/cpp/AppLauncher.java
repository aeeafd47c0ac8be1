/*
 * Launches AppActivity under Robolectric with AsyncTask work held in a paused executor. Tests then
 * move background work and the main looper forward together in 100 ms steps. launch must run
 * before settle, because settle uses the executor that launch creates. setNetwork drives every
 * registered network callback, and startedFor empties the record of activities started for a
 * result.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;

import com.atmarkplant.cocos2dx.jni.AndroidJNI;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.AISActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/** The host's part: starts AppActivity as Android would, under Robolectric, and prints what the game got and what shows. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	/**
	 * Replaced on every launch. settle uses the one from the latest launch and throws a
	 * NullPointerException if no launch has run yet.
	 */
	private static PausedExecutorService background;

	/** Builds AppActivity, brings the network up once its callback is registered, and lets the start-up run out. */
	static AppActivity launch() {
		background = new PausedExecutorService();
		// Sends AsyncTask work to the paused executor, so it runs only when settle calls runAll
		// and not on a real thread.
		ShadowPausedAsyncTask.overrideExecutor(background);
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));	// the 4 s and 1 s posts
		// The network comes up only after this idle, because setNetwork reaches only callbacks
		// that are already registered.
		setNetwork(activity, true);
		settle(Duration.ofSeconds(4));	// the Play services check, and the 2 s before the ads
		return activity;
	}

	static void setNetwork(Activity activity, boolean available) {
		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		// Passes null as the Network to each callback; only the callbacks registered at this
		// moment are reached.
		for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
			if (available) {
				callback.onAvailable(null);
			} else {
				callback.onLost(null);
			}
		}
	}

	/** Lets time pass: the AsyncTasks' background work runs, then the main looper. */
	static void settle(Duration time) {
		// Steps are 100 ms and the bound is inclusive. Duration.ZERO still runs one step, and 200
		// ms runs three steps (0, 100, 200), which is 300 ms of looper time.
		for (long passed = 0; passed <= time.toMillis(); passed += 100) {
			background.runAll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** The latest activity started for that request code, or null; every started activity is taken off the record. */
	static Intent startedFor(Activity activity, int requestCode) {
		Intent found = null;
		for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {	// the latest first
			// found == null keeps the first match, which is the latest start, while the loop keeps
			// draining the older entries.
			if (found == null && started.requestCode == requestCode)
				found = started.intent;
		}
		return found;
	}

	/**
	 * Prints instead of asserting, so it passes whenever launch does.
	 */
	@Test
	public void start() {
		AppActivity activity = launch();
		System.out.println("== The game received:");
		for (String call : AndroidJNI.calls) {
			System.out.println("  " + call);
		}
		System.out.println("== Internet connected: " + AppActivity.isInternetConnected());
		AdView banner = AISActivity.adView;
		System.out.println("== Banner: " + (banner == null ? "none" : "\"" + banner.getText() + "\", gravity "
				+ ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity + ", shown " + banner.isShown()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("== Dialog: " + (dialog == null ? "none" : shadowOf(dialog).getTitle() + ", showing " + dialog.isShowing()));
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
			System.out.println("== Activity started: " + started.toUri(0));
		}
	}
}
