// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here; ads load at once and show as placeholders.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
	void onInitializationComplete(InitializationStatus initializationStatus);
}
