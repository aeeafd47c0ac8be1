// Stand-in for Play's in-app update (the Play store is not here). Which version the store has is the store's to
// say: here a test's own call to setStoreVersionCode sets it, and by default it is the installed one. An update is
// available when the store's version code is greater than the installed versionCode.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
	private static Long storeVersionCode;
	private final Context context;

	AppUpdateManager(Context context) {
		this.context = context;
	}

	/** For tests only: the version code that the store offers. */
	public static void setStoreVersionCode(long versionCode) {
		storeVersionCode = versionCode;
	}

	public Task<AppUpdateInfo> getAppUpdateInfo() {
		long installed;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		boolean newer = storeVersionCode != null && storeVersionCode > installed;
		return new Task<>(new AppUpdateInfo(newer ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE));
	}

	/** Starts the store's update screen for the result. */
	public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
		if (!info.isUpdateTypeAllowed(appUpdateType))
			return false;
		// Opens the store listing, not Play's in-app update screen, so FLEXIBLE and IMMEDIATE look
		// alike here.
		activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
		return true;
	}
}
