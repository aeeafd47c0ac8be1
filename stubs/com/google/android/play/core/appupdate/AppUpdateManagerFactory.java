// Stand-in for Play's in-app update (the Play store is not here): see appupdate/AppUpdateManager.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
	public static AppUpdateManager create(Context context) {
		return new AppUpdateManager(context.getApplicationContext());
	}
}
