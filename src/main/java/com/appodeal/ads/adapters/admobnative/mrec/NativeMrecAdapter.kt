/*
 * Loads a native ad with the Google Mobile Ads AdLoader and gives it to a unified MREC callback as
 * a view. The generic load casts its arguments and passes them to loadMrec, which starts the
 * loader. A loaded ad goes to onNativeAdLoaded, which stores it, inflates the banner layout, binds
 * it through NativeAdBinder and reports the view. NativeMrecAdListener forwards failures and
 * clicks. The stored ad and view stay held until onDestroy destroys and clears both.
 */
package com.appodeal.ads.adapters.admobnative.mrec

import android.content.Context
import android.view.LayoutInflater
import com.appodeal.ads.adapters.admobnative.banner.NativeAdBinder
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobRequestParams
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedAdParams
import com.appodeal.ads.unified.UnifiedMrec
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.unified.UnifiedMrecParams
import com.appodeal.ads.utils.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

internal class NativeMrecAdapter : UnifiedMrec() {

    /**
     * Holds the most recently loaded ad so onDestroy can release it.
     */
    private var nativeAd: NativeAd? = null
    private var adView: NativeAdView? = null

    fun loadMrec(
        contextProvider: ContextProvider,
        params: UnifiedMrecParams,
        networkParams: UnifiedAdmobRequestParams,
        callback: UnifiedMrecCallback,
    ) {
        val context = contextProvider.applicationContext
        // Asks for loaded images rather than image URLs, and for only one image.
        val nativeAdOptionsBuilder = NativeAdOptions.Builder()
            .setReturnUrlsForImageAssets(false)
            .setRequestMultipleImages(false)
        // The key is the ad unit id. The params argument is not used by the success path.
        AdLoader.Builder(context, networkParams.key).forNativeAd {
            onNativeAdLoaded(context, it, callback)
        }
            .withAdListener(NativeMrecAdListener(callback))
            .withNativeAdOptions(nativeAdOptionsBuilder.build())
            .build().loadAd(networkParams.request)
    }

    override fun load(
        contextProvider: ContextProvider,
        params: UnifiedAdParams,
        networkParams: Any?,
        callback: UnifiedAdCallback
    ) {
        // The casts assume MREC params, AdMob request params and an MREC callback. Mismatched
        // types throw before any request starts.
        loadMrec(
            contextProvider,
            params as UnifiedMrecParams,
            networkParams as UnifiedAdmobRequestParams,
            callback as UnifiedMrecCallback
        )
    }

    /**
     * Releases the ad, then destroys the view and empties it. Nulling both fields makes repeat
     * calls harmless.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        nativeAd = null
        adView?.let {
            it.destroy()
            it.removeAllViews()
        }
        adView = null
    }

    private fun onNativeAdLoaded(
        context: Context,
        nativeAd: NativeAd,
        callback: UnifiedMrecCallback
    ) {
        // Failures while inflating or binding are logged and turned into InternalError, so they do
        // not escape the success lambda.
        try {
            this.nativeAd = nativeAd
            // Uses the same layout as the banner adapter. If the inflated root is not a
            // NativeAdView, adView stays null and null is reported.
            adView = LayoutInflater.from(context)
                .inflate(R.layout.apd_admob_banner, null) as? NativeAdView
            adView?.let { NativeAdBinder.bind(it, nativeAd) }
            // Unlike the banner adapter, no width or height is passed here.
            callback.onAdLoaded(adView)
        } catch (exception: Exception) {
            Log.log(exception)
            callback.onAdLoadFailed(LoadingError.InternalError)
        }
    }

    private class NativeMrecAdListener(
        private val callback: UnifiedMrecCallback
    ) : AdListener() {

        override fun onAdClicked() {
            super.onAdClicked()
            callback.onAdClicked()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            // Prints the SDK message and code, then reports the mapped LoadingError.
            callback.printError(adError.message, adError.code)
            callback.onAdLoadFailed(UnifiedAdmobNetwork.mapError(adError))
        }

        /**
         * Opening the ad is counted as a click, just like onAdClicked.
         */
        override fun onAdOpened() {
            super.onAdOpened()
            callback.onAdClicked()
        }
    }
}
