// Stand-in for the Appodeal SDK's network adapter contracts (com.appodeal.ads.unified).
package com.appodeal.ads.unified

import android.content.Context
import android.view.View
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError

interface UnifiedAdParams

interface UnifiedAdCallback {
    fun onAdClicked()
    fun onAdLoadFailed(error: LoadingError)
    fun printError(message: String?, code: Int)
}

abstract class UnifiedAd {
    abstract fun load(contextProvider: ContextProvider, params: UnifiedAdParams, networkParams: Any?, callback: UnifiedAdCallback)
    abstract fun onDestroy()
}

interface UnifiedBannerParams : UnifiedAdParams {
    fun needLeaderBoard(context: Context): Boolean
}

interface UnifiedBannerCallback : UnifiedAdCallback {
    fun onAdLoaded(view: View?, width: Int, height: Int)
}

abstract class UnifiedBanner : UnifiedAd()

interface UnifiedMrecParams : UnifiedAdParams

interface UnifiedMrecCallback : UnifiedAdCallback {
    fun onAdLoaded(view: View?)
}

abstract class UnifiedMrec : UnifiedAd()
