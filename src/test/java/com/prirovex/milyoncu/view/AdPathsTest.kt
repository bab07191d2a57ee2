/*
 * Runs the interstitial and rewarded-video paths through a launched MainActivity, with
 * ShadowAppodealWithAds deciding whether an ad is loaded and whether a video finishes. The
 * interstitial checks use AdManager.showInterstitial directly; the rewarded checks go through the
 * game dialog's double-points button and read MainViewModel.interstitialCount, which records the
 * ad steps taken. Connectivity is switched through Robolectric's ConnectivityManager shadow to
 * choose between the online and offline fallbacks.
 */
package com.prirovex.milyoncu.view

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import ads.InterstitialAction
import app.config.AdManager
import app.viewmodel.MainViewModel
import launcher.AppLauncher
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The ad paths the game takes, through the running app; the SDK answers with or without an ad. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppodealWithAds::class], instrumentedPackages = ["com.appodeal.ads.Appodeal"])
class AdPathsTest {
    private lateinit var activity: MainActivity
    private lateinit var vm: MainViewModel

    @Before
    fun launch() {
        // testMode launch is used for every case, so the results below hold for that mode.
        activity = AppLauncher.launch(testMode = true).get()
        vm = ViewModelProvider(activity)[MainViewModel::class.java]
        // The shadow keeps its state in static fields, so each test resets it: an ad is loaded, a
        // video finishes and no ads have been shown yet.
        ShadowAppodealWithAds.loaded = true
        ShadowAppodealWithAds.videoFinished = true
        ShadowAppodealWithAds.shows = 0
        vm.interstitialCount = 0
    }

    /**
     * This returns whatever the callback set before showInterstitial returned; it is null if the
     * callback only runs later.
     */
    private fun interstitial(): InterstitialAction? {
        var result: InterstitialAction? = null
        AdManager.showInterstitial(activity, vm) { result = it }
        return result
    }

    @Test
    fun interstitialShowsOnlyAfterTheFreeStepsAndStartsTheCountAgain() {
        // With a count of zero no ad is attempted at all, and the show counter stays at zero.
        assertEquals(InterstitialAction.ACTION_WASNT_OPENED, interstitial())
        assertEquals(0, ShadowAppodealWithAds.shows)

        vm.interstitialCount = 3
        ShadowAppodealWithAds.loaded = false
        assertEquals(InterstitialAction.ACTION_WASNT_OPENED, interstitial())
        // Reaching the threshold without a loaded ad leaves the count at 3, so the next step tries
        // the ad again.
        assertEquals(3, vm.interstitialCount)

        ShadowAppodealWithAds.loaded = true
        assertEquals(InterstitialAction.ACTION_AFTER_CLOSED, interstitial())
        // A shown and closed interstitial sets the count back to zero, which restarts the free
        // steps.
        assertEquals(0, vm.interstitialCount)
    }

    /**
     * Opens the lost-game dialog at level 5, then triggers the double-points ad; idling after each
     * step commits the fragment and delivers the SDK callbacks.
     */
    private fun doublePointsThroughGameDialog() {
        vm.showGameDialog(GameDialogFragment.DialogType.TYPE_LOST, 5)
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_GAME") as GameDialogFragment).showDoublePointsAd()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun setOnline(online: Boolean) {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        // With no INTERNET capability the active network reads as offline to code that checks
        // capabilities.
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun rewardedVideoGivenOrNotGiven() {
        doublePointsThroughGameDialog()
        // A finished rewarded video leaves the count at -2, which postpones the next interstitial
        // by two extra steps.
        assertEquals(-2, vm.interstitialCount)

        ShadowAppodealWithAds.videoFinished = false
        doublePointsThroughGameDialog()
        // An unfinished video leaves the count unchanged, although it still counts as a show, so
        // two shows are recorded in total.
        assertEquals(-2, vm.interstitialCount)
        assertEquals(2, ShadowAppodealWithAds.shows)
    }

    @Test
    fun rewardedVideoThatCantOpenGivesAFallbackAdOnlineAndNothingOffline() {
        ShadowAppodealWithAds.loaded = false
        setOnline(false)
        doublePointsThroughGameDialog()
        // Offline, the rewarded ad that cannot open gives no fallback, and the count stays at 0.
        assertEquals(0, vm.interstitialCount)

        setOnline(true)
        doublePointsThroughGameDialog()
        // The fallback interstitial had no fill either, which counts as a step.
        assertEquals(1, vm.interstitialCount)
    }
}
