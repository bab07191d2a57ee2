package com.appodeal.ads.adapters.admobnative.banner

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/** Hands the loaded native ad to the view that shows it. */
internal object NativeAdBinder {
    /**
     * Asset views must be registered on adView before this call for them to show the ad.
     */
    fun bind(adView: NativeAdView, nativeAd: NativeAd) {
        adView.setNativeAd(nativeAd)
    }
}
