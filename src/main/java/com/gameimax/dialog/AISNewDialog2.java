/*
 * Builds and shows a "More Games" dialog whose Open button sends the player to the store page of
 * one package. setupDialog must run first: it keeps the activity and builds the dialog on the UI
 * thread. showMoreAd and dismissMoreAd then post to that thread and act on the one stored dialog.
 */
package com.gameimax.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.cocos2dx.lib.AISCommon;

public class AISNewDialog2
{
	private static Activity activity;
	private static AlertDialog moreDialog;

	public static void setupDialog(final Activity act, final String packageName, String store) {
		Log.e("AISNewDialog2", "setupDialog store " + store);
		activity = act;
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					moreDialog = new AlertDialog.Builder(act)
							.setTitle("More Games")
							.setPositiveButton("Open", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AISCommon.StoreLink + packageName)));
								}
							})
							.setNegativeButton("Close", null)
							.create();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * True only once the posted build has run, so right after setupDialog returns it can still be
	 * false.
	 */
	public static boolean getMoreStatus() {
		return moreDialog != null;
	}

	public static void showMoreAd() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				moreDialog.show();
			}
		});
	}

	public static void dismissMoreAd() {
		if (moreDialog == null)
			return;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				moreDialog.dismiss();
			}
		});
	}
}
