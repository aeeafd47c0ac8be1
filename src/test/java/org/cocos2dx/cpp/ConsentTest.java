package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.AISCommon;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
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
		assertEquals(1, ((android.view.ViewGroup) AISActivity.adView.getParent()).getChildCount());
	}
}
