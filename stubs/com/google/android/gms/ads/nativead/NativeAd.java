// Stand-in for AdMob's com.google.android.gms.ads.nativead.NativeAd (a loaded native ad; none is ever filled).
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
