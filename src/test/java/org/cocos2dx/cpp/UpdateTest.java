/*
 * Checks the in-app update path. While the store version is not newer, CheckInstalledAppVersion is
 * false and no update flow starts. After the store version is set to 2, a second launch reports an
 * update, and AppUpdateAvailable starts the flow with request code 1101.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.play.core.appupdate.AppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private static final int APP_UPDATE_REQUEST_CODE = 1101, NO_REQUEST_CODE = -1;

	@Test
	public void anUpdateIsOfferedOnlyWhenTheStoreHasANewerVersion() {
		AppActivity activity = AppLauncher.launch();
		// When the Play services check fails, launch opens its store page as a plain start,
		// recorded under -1.
		assertEquals("without Play services the start opens its store page", "market://details?id=com.google.android.gms",
				AppLauncher.startedFor(activity, NO_REQUEST_CODE).getDataString());
		assertFalse(AppActivity.CheckInstalledAppVersion());
		AppActivity.AppUpdateAvailable();
		AppLauncher.settle(Duration.ofMillis(200));
		assertNull(AppLauncher.startedFor(activity, APP_UPDATE_REQUEST_CODE));

		// Set before the second launch, so that launch reads the newer store version.
		AppUpdateManager.setStoreVersionCode(2);
		activity = AppLauncher.launch();
		assertTrue(AppActivity.CheckInstalledAppVersion());
		AppActivity.AppUpdateAvailable();
		AppLauncher.settle(Duration.ofMillis(200));
		assertNotNull(AppLauncher.startedFor(activity, APP_UPDATE_REQUEST_CODE));
	}
}
