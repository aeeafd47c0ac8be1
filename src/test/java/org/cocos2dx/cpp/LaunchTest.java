/*
 * Checks what one launch does: the game first receives the app version, the window keeps the
 * screen on, a banner exists, and the internet flag follows the network callbacks.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.atmarkplant.cocos2dx.jni.AndroidJNI;

import org.cocos2dx.lib.AISActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchGivesTheVersionKeepsTheScreenOnAndFollowsTheNetwork() {
		AppActivity activity = AppLauncher.launch();

		assertEquals("GetCurrentVersion[1.0]", AndroidJNI.calls.get(0));
		// A nonzero result of the mask means FLAG_KEEP_SCREEN_ON is set on the window.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertNotNull("furtherProcess put up the banner", AISActivity.adView);
		assertTrue(AppActivity.isInternetConnected());
		// onLost reaches every registered callback, and the flag reads false right away, without
		// settling.
		AppLauncher.setNetwork(activity, false);
		assertFalse(AppActivity.isInternetConnected());
	}
}
