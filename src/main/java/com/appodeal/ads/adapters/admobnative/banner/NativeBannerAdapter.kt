/*
 * Loads a native ad with the Google Mobile Ads AdLoader and hands it to a unified banner callback
 * as a ready view. The generic load casts its arguments and passes them to loadBanner, which
 * builds and starts the loader. When the ad arrives, onNativeAdLoaded stores it, inflates and
 * binds a NativeAdView, and reports the view with a size. NativeBannerAdListener sends load
 * failures and clicks to the same callback. The nativeAd and adView fields keep the result of a
 * successful load until onDestroy releases them.
 */
package com.appodeal.ads.adapters.admobnative.banner

import android.content.Context
import android.view.LayoutInflater
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobRequestParams
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedAdParams
import com.appodeal.ads.unified.UnifiedBanner
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedBannerParams
import com.appodeal.ads.utils.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

internal class NativeBannerAdapter : UnifiedBanner() {

    /**
     * Set when a loaded ad arrives, and released and cleared in onDestroy.
     */
    private var nativeAd: NativeAd? = null
    private var adView: NativeAdView? = null

    fun loadBanner(
        contextProvider: ContextProvider,
        params: UnifiedBannerParams,
        networkParams: UnifiedAdmobRequestParams,
        callback: UnifiedBannerCallback,
    ) {
        val context = contextProvider.applicationContext
        // Image assets come back as images rather than URLs, and only one image is requested per
        // ad.
        val nativeAdOptionsBuilder = NativeAdOptions.Builder()
            .setReturnUrlsForImageAssets(false)
            .setRequestMultipleImages(false)
        // networkParams.key is the ad unit id. The success lambda and the listener both report to
        // the same callback.
        AdLoader.Builder(context, networkParams.key).forNativeAd {
            onNativeAdLoaded(context, it, params, callback)
        }
            .withAdListener(NativeBannerAdListener(callback))
            .withNativeAdOptions(nativeAdOptionsBuilder.build())
            .build().loadAd(networkParams.request)
    }

    override fun load(
        contextProvider: ContextProvider,
        params: UnifiedAdParams,
        networkParams: Any?,
        callback: UnifiedAdCallback,
    ) {
        // The casts assume banner params, AdMob request params and a banner callback. Any other
        // types throw here, before a request is made.
        loadBanner(
            contextProvider,
            params as UnifiedBannerParams,
            networkParams as UnifiedAdmobRequestParams,
            callback as UnifiedBannerCallback
        )
    }

    override fun onDestroy() {
        nativeAd?.destroy()
        nativeAd = null
        // Destroys the view and then removes its children. Both fields end up null, so a second
        // call does nothing.
        adView?.let {
            it.destroy()
            it.removeAllViews()
        }
        adView = null
    }

    private fun onNativeAdLoaded(
        context: Context,
        nativeAd: NativeAd,
        params: UnifiedBannerParams,
        callback: UnifiedBannerCallback,
    ) {
        // An exception from inflating, binding or the callback is logged and reported as
        // InternalError. It does not propagate out of the loader's success lambda.
        try {
            this.nativeAd = nativeAd
            // Inflated with no parent. If the layout root is not a NativeAdView, the safe cast
            // leaves adView null, binding is skipped and the callback receives null.
            adView = LayoutInflater.from(context)
                .inflate(R.layout.apd_admob_banner, null) as? NativeAdView
            adView?.let { NativeAdBinder.bind(it, nativeAd) }
            // For example, when needLeaderBoard is true the callback gets width 728 and height 90;
            // otherwise it gets width -1 and height 50.
            val (width, height) = if (params.needLeaderBoard(context)) 728 to 90 else -1 to 50
            callback.onAdLoaded(adView, width, height)
        } catch (exception: Exception) {
            Log.log(exception)
            callback.onAdLoadFailed(LoadingError.InternalError)
        }
    }

    private class NativeBannerAdListener(private val callback: UnifiedBannerCallback) :
        AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
            callback.onAdClicked()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            // The raw SDK message and code are printed first. After that, the error is mapped to a
            // LoadingError for the failure report.
            callback.printError(adError.message, adError.code)
            callback.onAdLoadFailed(UnifiedAdmobNetwork.mapError(adError))
        }

        /**
         * An ad being opened is reported through onAdClicked, the same call used for a click.
         */
        override fun onAdOpened() {
            super.onAdOpened()
            callback.onAdClicked()
        }
    }
}
