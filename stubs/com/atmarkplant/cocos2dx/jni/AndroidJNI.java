// Stand-in for the game's native (C++) side: each call is logged and kept, as one line, in calls.
package com.atmarkplant.cocos2dx.jni;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AndroidJNI {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

	private static void record(String name, Object... args) {
		String line = name + Arrays.deepToString(args);
		Log.i("AndroidJNI", line);
		calls.add(line);
	}

	public static void GetCurrentVersion(String version) { record("GetCurrentVersion", version); }
	public static void LoadData() { record("LoadData"); }
	public static void SignOutSuccessfully() { record("SignOutSuccessfully"); }
	public static void GetSignedInAccountName(String name) { record("GetSignedInAccountName", name); }
	public static void SignInSuccessfully() { record("SignInSuccessfully"); }
	public static void readDataCallback(String id, String[] keys, int[] values) { record("readDataCallback", id, keys, values); }
	public static void InAppPurchased(String result) { record("InAppPurchased", result); }
	public static void getMorePath(String path) { record("getMorePath", path); }
}
