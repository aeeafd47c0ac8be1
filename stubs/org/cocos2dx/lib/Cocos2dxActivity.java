// Stand-in for the cocos2d-x engine's Java activity: no GL view and no native engine, only what the game's Java side calls.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public class Cocos2dxActivity extends Activity {
	public static Cocos2dxActivity me;
	protected boolean enableVirtualButton = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
	}

	public void setEnableVirtualButton(boolean value) {
		enableVirtualButton = value;
	}

	public void setKeepScreenOn(boolean value) {
		// Runs on the caller's thread, where cocos2d-x posts this to the UI thread.
		if (value) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
