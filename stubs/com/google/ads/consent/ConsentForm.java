// Stand-in for the Google consent SDK's form: a plain AlertDialog with a button for each option that the builder
// enabled; a tap keeps that status in ConsentInformation. The form comes from the network: with none, it fails to load.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
	private final Builder builder;

	private ConsentForm(Builder builder) {
		this.builder = builder;
	}

	public void load() {
		ConnectivityManager connectivity = builder.context.getApplicationContext().getSystemService(ConnectivityManager.class);
		if (connectivity.getActiveNetwork() == null)
			new Handler(Looper.getMainLooper()).post(() -> builder.listener.onConsentFormError("No network to load the form"));
		else
			new Handler(Looper.getMainLooper()).post(builder.listener::onConsentFormLoaded);
	}

	public void show() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
				.setTitle("Your data and ads")
				.setMessage("Privacy policy: " + builder.privacyUrl)
				.setCancelable(false);
		if (builder.personalized)
			dialog.setPositiveButton("Personalized ads", (d, which) -> choose(ConsentStatus.PERSONALIZED));
		if (builder.nonPersonalized)
			dialog.setNegativeButton("Non-personalized ads", (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
		dialog.show();
		builder.listener.onConsentFormOpened();
	}

	private void choose(ConsentStatus status) {
		ConsentInformation.getInstance(builder.context).setConsentStatus(status);
		// userPrefersAdFree is always false, since no ad-free button is offered; the real Builder
		// can add one with withAdFreeOption.
		builder.listener.onConsentFormClosed(status, false);
	}

	public static class Builder {
		private final Context context;
		private final URL privacyUrl;
		private ConsentFormListener listener = new ConsentFormListener() {};
		private boolean personalized, nonPersonalized;

		public Builder(Context context, URL privacyUrl) {
			this.context = context;
			this.privacyUrl = privacyUrl;
		}

		public Builder withListener(ConsentFormListener listener) { this.listener = listener; return this; }
		public Builder withPersonalizedAdsOption() { personalized = true; return this; }
		public Builder withNonPersonalizedAdsOption() { nonPersonalized = true; return this; }
		public ConsentForm build() { return new ConsentForm(this); }
	}
}
