// Stand-in for AdMob's com.google.android.gms.ads.interstitial.InterstitialAd (a loaded interstitial; none is ever filled).
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
