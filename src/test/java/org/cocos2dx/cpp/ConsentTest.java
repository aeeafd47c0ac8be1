/*
 * Launches in a German locale to take the EEA consent path. The form must come before any ads, and
 * the negative button must set non-personalised ads and give a single banner. A form that cannot
 * load without a network must still let the ads start.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.AISCommon;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
	/**
	 * adView is static and outlives each launch, so it is cleared to make the null checks see only
	 * this launch.
	 */
	@Before
	public void noBannerFromAnEarlierLaunch() {
		AISActivity.adView = null;
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void inTheEeaTheConsentFormComesFirstAndNonPersonalisedIsKept() {
		AppLauncher.launch();

		AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(form);
		assertNull("no ads before a choice", AISActivity.adView);
		form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppLauncher.settle(Duration.ofSeconds(3));

		assertEquals(1, AISCommon.UserNPAResponse);
		// A single child in the banner's frame shows the banner was added once, not once per ad
		// set-up.
		assertEquals(1, ((android.view.ViewGroup) AISActivity.adView.getParent()).getChildCount());
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void aFormThatFailsToLoadStillLetsTheGameGoOn() {
		// With no active network before launch, the consent form cannot load.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		AppLauncher.launch();

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNotNull("ads are set up", AISActivity.adView);
	}
}
