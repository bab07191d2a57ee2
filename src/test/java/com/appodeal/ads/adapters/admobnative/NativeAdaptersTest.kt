package com.appodeal.ads.adapters.admobnative

import android.os.Looper
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobRequestParams
import com.appodeal.ads.adapters.admobnative.banner.NativeBannerAdapter
import com.appodeal.ads.adapters.admobnative.mrec.NativeMrecAdapter
import com.appodeal.ads.unified.UnifiedMrecParams
import com.google.android.gms.ads.AdRequest
import launcher.AdCalls
import launcher.HostContext
import launcher.PhoneBanner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeAdaptersTest {
    private val callback = AdCalls()
    private val request = UnifiedAdmobRequestParams("ad-unit", AdRequest.Builder().build())

    @Test
    fun bannerAndMrecReportTheAdMobLoadResult() {
        val banner = NativeBannerAdapter()
        banner.load(HostContext, PhoneBanner, request, callback)
        val mrec = NativeMrecAdapter()
        mrec.load(HostContext, object : UnifiedMrecParams {}, request, callback)
        shadowOf(Looper.getMainLooper()).idle()
        // the AdMob stand-in never fills
        assertEquals(List(2) { listOf("error No fill. 3", "failed NoFill") }.flatten(), callback.calls)
        banner.onDestroy()
        mrec.onDestroy()
    }
}
