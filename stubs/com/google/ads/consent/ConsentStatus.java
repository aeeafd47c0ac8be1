// Stand-in for the Google consent SDK and its server: see ConsentInformation.
package com.google.ads.consent;

public enum ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }
