/*
 * Checks the More Games dialog, the exit prompt on the back key, the suggestion dialog and the
 * support mail. Android's startActivity goes through startActivityForResult with request code -1,
 * so plain starts are looked up with startedFor(activity, -1).
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.cocos2dx.lib.AISActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
	@Test
	public void moreAppsOpensTheStorePageAndHideMoreClosesIt() {
		AppActivity activity = AppLauncher.launch();

		AppActivity.MoreAppBTNOnClickListenerT();
		AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
		// The T call sets the more-apps flag and builds the More Games dialog.
		assertTrue(AISActivity.isMainScreenForMoreApp);
		assertEquals("More Games", shadowOf(more).getTitle());
		more.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppLauncher.settle(Duration.ZERO);
		// The Play prefix is used because identifyAccount picks it unless MyStore is "2"; the
		// package name follows it.
		assertEquals("market://details?id=com.gamesticky.cakemakershop", AppLauncher.startedFor(activity, -1).getDataString());

		// The F call clears the flag but leaves the dialog open; only hideMore closes it.
		AppActivity.MoreAppBTNOnClickListenerF();
		assertFalse(AISActivity.isMainScreenForMoreApp);
		assertTrue(more.isShowing());
		AppActivity.hideMore();
		assertFalse(more.isShowing());
	}

	@Test
	public void theBackKeyAsksToExitOnlyOnTheMainScreen() {
		AppActivity activity = AppLauncher.launch();

		AppActivity.mainScreenFalse();
		// The test drives the back key through getInstance. With the main-screen flag off, no
		// dialog may appear.
		AppActivity.getInstance();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		AppActivity.mainScreenTrue();
		AppActivity.getInstance();
		// Yes on the exit dialog calls finish, which the isFinishing check below sees after
		// settling.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppLauncher.settle(Duration.ZERO);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void suggestionDialogAndSupportMail() {
		AppActivity activity = AppLauncher.launch();

		AppActivity.showAlertDialog();
		AppLauncher.settle(Duration.ofMillis(200));
		assertEquals("Suggestion!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		AppActivity.OpenEmailComposer();
		// The mail is wrapped in a chooser, so the send intent is read from the chooser's
		// EXTRA_INTENT.
		Intent chooser = AppLauncher.startedFor(activity, -1);
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
