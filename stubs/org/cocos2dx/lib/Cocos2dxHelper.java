// Stand-in for the cocos2d-x engine's Java helper: the engine's key-value store in its SharedPreferences.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {
	public static final String PREFS_NAME = "Cocos2dxPrefsFile";

	public static void setIntegerForKey(String key, int value) {
		Cocos2dxActivity.me.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}
}
