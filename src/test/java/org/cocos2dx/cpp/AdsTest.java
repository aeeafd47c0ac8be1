/*
 * Checks that, with default consent outside the EEA, launch puts a personalised banner at the
 * bottom, that adhide and adshow toggle it, and that the progress dialog opens and closes.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.AISCommon;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	@Test
	public void outsideTheEeaTheBannerShowsAtTheBottomAndTheGameHidesIt() {
		AppLauncher.launch();

		assertEquals(0, AISCommon.UserNPAResponse);
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) AISActivity.adView.getLayoutParams()).gravity);
		assertTrue(AISActivity.adView.isShown());
		AppActivity.adhide();
		// runOnUiThread runs the task at once because the test itself runs on the main thread, so
		// no settling is needed before checking.
		assertEquals(View.GONE, AISActivity.adView.getVisibility());
		AppActivity.adshow();
		assertTrue(AISActivity.adView.isShown());

		AppActivity.showProgressDialog();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		AppActivity.hideProgressDialog();
		assertFalse(progress.isShowing());
	}
}
