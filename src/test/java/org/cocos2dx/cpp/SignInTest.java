/*
 * Checks Google sign-in, sign-out and leaderboards through request codes 9001 and 9004. A picked
 * account reaches the game with a toast and a data load; no account reaches it with nothing.
 * Offline sign-in only asks for a connection. A leaderboard after sign-out opens the sign-in
 * screen instead. CloudSaveTest also uses signIn to get a signed-in player.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.atmarkplant.cocos2dx.jni.AndroidJNI;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	private static final int RC_SIGN_IN = 9001, RC_LEADERBOARD_UI = 9004;

	/** The game's signin(), and the player's answer on the sign-in screen: an account, or none when email is null. */
	static void signIn(Activity activity, String email) {
		AppActivity.signin();
		AppLauncher.settle(Duration.ofMillis(200));
		// The sign-in screen is found by its request code and answered with a copy of its own
		// intent plus the email extra.
		Intent screen = AppLauncher.startedFor(activity, RC_SIGN_IN);
		// receiveResult hands the answer to the activity's onActivityResult as RESULT_OK.
		shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent(screen).putExtra("email", email));
		// 300 ms gives four settle steps for the work that the result starts.
		AppLauncher.settle(Duration.ofMillis(300));
	}

	@Test
	public void signInTellsTheGameTheAccountOnlyWhenOneIsPicked() {
		AppActivity activity = AppLauncher.launch();
		AndroidJNI.calls.clear();

		signIn(activity, null);
		assertTrue(AndroidJNI.calls.isEmpty());

		signIn(activity, "baker@example.com");
		assertEquals("Signin Success!", ShadowToast.getTextOfLatestToast());
		assertEquals("baker@example.com", AppActivity.DBUserName);
		// The order is fixed: account name, then success, then the request to load data.
		assertEquals(Arrays.asList("GetSignedInAccountName[baker@example.com]", "SignInSuccessfully[]", "LoadData[]"), AndroidJNI.calls);
	}

	@Test
	public void signInWithoutTheNetworkAsksForIt() {
		AppActivity activity = AppLauncher.launch();
		AppLauncher.setNetwork(activity, false);

		AppActivity.signin();
		AppLauncher.settle(Duration.ofMillis(200));

		assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
		// Null means no sign-in screen was started at all.
		assertNull(AppLauncher.startedFor(activity, RC_SIGN_IN));
	}

	@Test
	public void leaderboardsNeedTheSignInThatSignOutEnds() {
		AppActivity activity = AppLauncher.launch();
		signIn(activity, "baker@example.com");

		AppActivity.submitScore("cakes_baked", 40);
		AppLauncher.settle(Duration.ofMillis(200));
		AppActivity.showLeaderboard("cakes_baked");
		AppLauncher.settle(Duration.ofMillis(200));
		Intent board = AppLauncher.startedFor(activity, RC_LEADERBOARD_UI);
		// The leaderboard screen carries the submitted id and the best score, 40.
		assertEquals("cakes_baked", board.getStringExtra("leaderboard_id"));
		assertEquals(40, board.getLongExtra("best_score", 0));

		AndroidJNI.calls.clear();
		AppActivity.signout();
		AppLauncher.settle(Duration.ofMillis(200));
		assertEquals(Arrays.asList("SignOutSuccessfully[]"), AndroidJNI.calls);
		// Sign-out also clears the last signed-in account, which is why showLeaderboard then falls
		// back to signing in.
		assertNull(GoogleSignIn.getLastSignedInAccount(activity));

		AppActivity.showLeaderboard("cakes_baked");
		AppLauncher.settle(Duration.ofMillis(200));
		assertNotNull("the sign-in screen instead", AppLauncher.startedFor(activity, RC_SIGN_IN));
	}
}
