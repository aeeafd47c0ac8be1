/*
 * Shared static settings for the store link, ads and consent; identifyAccount picks the link
 * prefix from MyStore.
 */
package org.cocos2dx.lib;

public class AISCommon
{
	public static final String AIS_STORE_PACKAGE = "com.ais.store";
	public static String ADMOB_APP_ID;
	public static String MyStore;
	public static String StoreLink;
	public static boolean enableFacebookAd = true;
	public static int UserNPAResponse = 0;
	public static boolean enableGDPR = false;
	public static boolean IsInternetConnectedOrNot = false;

	public static void identifyAccount() {
		// MyStore must be set before this call, or equals throws. "2" picks the Amazon prefix; any
		// other value picks the Play prefix.
		if (MyStore.equals("2")) {
			StoreLink = "amzn://apps/android?p=";
		} else {
			StoreLink = "market://details?id=";
		}
	}
}
