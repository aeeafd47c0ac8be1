/*
 * Checks that document data written after sign-in comes back through readDataCallback, that an
 * unknown document comes back empty, and that with the network down neither writes nor reads reach
 * the game. Also checks the Firebase level-start and level-end event names and bundles.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.atmarkplant.cocos2dx.jni.AndroidJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveTest {
	private static final String[] KEYS = {"coins", "cakes"};

	@Test
	public void savedDataComesBackAndNothingMovesWithoutTheNetwork() {
		AppActivity activity = AppLauncher.launch();
		SignInTest.signIn(activity, "baker@example.com");
		// Clears the calls made by launch and sign-in, so only the read callbacks are compared.
		AndroidJNI.calls.clear();

		AppActivity.addDataToDocument("Bakery", KEYS, new int[] {120, 7});
		AppLauncher.settle(Duration.ofMillis(200));
		AppActivity.readDataFromDocument("Bakery", KEYS);
		AppActivity.readDataFromDocument("Oven", KEYS);
		AppLauncher.settle(Duration.ofMillis(200));
		assertEquals(Arrays.asList("readDataCallback[Bakery, [coins, cakes], [120, 7]]", "readDataCallback[Oven, [], []]"), AndroidJNI.calls);

		AndroidJNI.calls.clear();
		AppLauncher.setNetwork(activity, false);
		// The zeros are written while offline; the later read still gives 120 and 7, so this write
		// had not reached the document by then.
		AppActivity.addDataToDocument("Bakery", KEYS, new int[] {0, 0});
		AppActivity.readDataFromDocument("Bakery", KEYS);
		AppLauncher.settle(Duration.ofMillis(200));
		assertTrue(AndroidJNI.calls.isEmpty());
		AppLauncher.setNetwork(activity, true);
		AppActivity.readDataFromDocument("Bakery", KEYS);
		AppLauncher.settle(Duration.ofMillis(200));
		assertEquals(Arrays.asList("readDataCallback[Bakery, [coins, cakes], [120, 7]]"), AndroidJNI.calls);
	}

	@Test
	public void levelEventsAreLogged() {
		AppLauncher.launch();

		AppActivity.sendFirebaseEventStart("Cupcake", 3);
		AppActivity.sendFirebaseEventEnd("Donut", 4);
		AppLauncher.settle(Duration.ofMillis(200));

		// The start event is Name_LevelN. The end event adds _End to the event name but not to the
		// Restaurant value: Donut, 4 gives Donut_Level4_End with Restaurant Donut_Level4.
		assertEquals(Arrays.asList("logEvent Cupcake_Level3 Bundle[{Restaurant=Cupcake_Level3}]", "logEvent Donut_Level4_End Bundle[{Restaurant=Donut_Level4}]"),
				ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg).collect(java.util.stream.Collectors.toList()));
	}
}
