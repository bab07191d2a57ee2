// Stand-in for AdMob's com.google.android.gms.ads.AdListener (ad events; the stand-in only ever reports failed loads).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdFailedToLoad(LoadAdError adError) {}

    public void onAdOpened() {}
}
