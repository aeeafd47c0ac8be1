// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network here; ads load at once and show as placeholders.
// The banner is a solid box with the word "Ad", of the ad size, shown once loadAd is called.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private String adUnitId;

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(40, 90, 160));
		setTextColor(Color.WHITE);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (adSize.width * density));
		setMinimumHeight((int) (adSize.height * density));
	}

	/**
	 * Unlike the real AdView, this accepts an unset ad size or unit id.
	 */
	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
