// Stand-in for AdMob's mediation adapter: the class is the key of the AdMob network extras in an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
