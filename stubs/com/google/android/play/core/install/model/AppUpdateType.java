// Stand-in for Play's in-app update (the Play store is not here): see appupdate/AppUpdateManager.
package com.google.android.play.core.install.model;

public class AppUpdateType {
	public static final int FLEXIBLE = 0;
	public static final int IMMEDIATE = 1;
}
