// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here; ads load at once and show as placeholders.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
