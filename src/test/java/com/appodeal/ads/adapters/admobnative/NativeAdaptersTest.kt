package com.appodeal.ads.adapters.admobnative

import android.content.Context
import android.os.Looper
import android.view.View
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobRequestParams
import com.appodeal.ads.adapters.admobnative.banner.NativeBannerAdapter
import com.appodeal.ads.adapters.admobnative.mrec.NativeMrecAdapter
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedBannerParams
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.unified.UnifiedMrecParams
import com.google.android.gms.ads.AdRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeAdaptersTest {
    private val calls = mutableListOf<String>()
    private val callback = object : UnifiedBannerCallback, UnifiedMrecCallback {
        override fun onAdLoaded(view: View?, width: Int, height: Int) {
            calls += "loaded $width x $height"
        }
        override fun onAdLoaded(view: View?) {
            calls += "loaded"
        }
        override fun onAdClicked() {
            calls += "clicked"
        }
        override fun onAdLoadFailed(error: LoadingError) {
            calls += "failed $error"
        }
        override fun printError(message: String?, code: Int) {
            calls += "error $message $code"
        }
    }
    private val contextProvider = object : ContextProvider {
        override val applicationContext: Context = RuntimeEnvironment.getApplication()
    }
    private val request = UnifiedAdmobRequestParams("ad-unit", AdRequest.Builder().build())

    @Test
    fun bannerAndMrecReportTheAdMobLoadResult() {
        val banner = NativeBannerAdapter()
        banner.load(contextProvider, object : UnifiedBannerParams {
            override fun needLeaderBoard(context: Context) = false
        }, request, callback)
        val mrec = NativeMrecAdapter()
        mrec.load(contextProvider, object : UnifiedMrecParams {}, request, callback)
        shadowOf(Looper.getMainLooper()).idle()
        // the AdMob stand-in never fills
        assertEquals(List(2) { listOf("error No fill. 3", "failed NoFill") }.flatten(), calls)
        banner.onDestroy()
        mrec.onDestroy()
    }
}
