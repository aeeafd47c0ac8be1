// Stand-in for the Google consent SDK and its server. What the device knows is kept in its SharedPreferences:
// the status that the user chose in the form (UNKNOWN before a choice), the debug geography, and whether the
// device is in the EEA, unknown until requestConsentInfoUpdate answers. The device is in the EEA when the debug
// geography says so, or else when its country (Locale.getDefault()) is an EEA country.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConsentInformation {
	private static final List<String> EEA_COUNTRIES = Arrays.asList(("AT BE BG HR CY CZ DK EE FI FR DE GR HU IE IT LV LT LU"
			+ " MT NL PL PT RO SK SI ES SE IS LI NO").split(" "));
	private final SharedPreferences prefs;

	private ConsentInformation(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("consent_information", Context.MODE_PRIVATE);
	}

	/**
	 * A new object per call, unlike the SDK's single instance; state still carries over through
	 * the one preferences file.
	 */
	public static ConsentInformation getInstance(Context context) {
		return new ConsentInformation(context);
	}

	public boolean isRequestLocationInEeaOrUnknown() {
		return prefs.getBoolean("in_eea", true);
	}

	/** Every device here may take a debug geography, so a test device needs no record. */
	public void addTestDevice(String deviceId) {
	}

	public void setDebugGeography(DebugGeography debugGeography) {
		prefs.edit().putString("debug_geography", debugGeography.name()).apply();
	}

	ConsentStatus getConsentStatus() {
		return ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name()));
	}

	void setConsentStatus(ConsentStatus status) {
		prefs.edit().putString("status", status.name()).apply();
	}

	/**
	 * publisherIds is ignored and no server is asked, where the real SDK looks up the request's
	 * location online.
	 */
	public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				DebugGeography geography = DebugGeography.valueOf(prefs.getString("debug_geography", DebugGeography.DEBUG_GEOGRAPHY_DISABLED.name()));
				boolean inEea = geography == DebugGeography.DEBUG_GEOGRAPHY_DISABLED
						? EEA_COUNTRIES.contains(Locale.getDefault().getCountry())
						: geography == DebugGeography.DEBUG_GEOGRAPHY_EEA;
				prefs.edit().putBoolean("in_eea", inEea).apply();
				listener.onConsentInfoUpdated(getConsentStatus());
			}
		});
	}
}
