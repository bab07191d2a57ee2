/*
 * Wraps the Appodeal SDK: a boolean and a string resource decide whether ads run and with which
 * app key, and initialize registers banner, interstitial and rewarded-video types in one call.
 * Each show call first installs a fresh listener object for its ad type and then asks the SDK to
 * show, so the newest caller's callbacks replace earlier ones. Interstitial and rewarded calls
 * check that an ad is loaded and otherwise report right away through the caller's callback, so
 * callers always get an outcome. Banner results go to the view model's bannerLoaded flag instead
 * of a callback.
 */
package app.config

import android.app.Activity
import android.content.Context
import android.util.Log
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
import com.appodeal.ads.InterstitialCallbacks
import com.appodeal.ads.RewardedVideoCallbacks
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError
import app.viewmodel.MainViewModel
import ads.InterstitialAction
import ads.RewardAction
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

class AppodealAds(private val appContext: Context) {
    /**
     * Read once at construction; when false, initialize does nothing, though the show methods do
     * not check this flag themselves.
     */
    private val adsEnabled = appContext.resources.getBoolean(R.bool.appodeal_is_enabled)
    private val appKey = appContext.resources.getString(R.string.appodeal_app_key)
    fun initialize(activity: Activity) {
        if (adsEnabled) {
            Appodeal.initialize(
                activity, appKey, Appodeal.BANNER or
                        Appodeal.INTERSTITIAL or
                        Appodeal.REWARDED_VIDEO, InitCallback()
            )
            // Set only inside the enabled branch, right after initialization is requested.
            Appodeal.muteVideosIfCallsMuted(true)
        }
    }

    fun isEnabled(): Boolean {
        return adsEnabled
    }

    /**
     * isAppodealEnabled and init are plain aliases of isEnabled and initialize.
     */
    fun isAppodealEnabled() = isEnabled()

    fun init(activity: Activity) = initialize(activity)

    fun showBanner(act: Activity, mainVModel: MainViewModel) {
        val callbacks = BannerListener(mainVModel)
        Appodeal.setBannerCallbacks(callbacks)
        Appodeal.show(act, Appodeal.BANNER_VIEW)
    }

    /**
     * Without a loaded interstitial, onDoAfter gets ACTION_WASNT_OPENED at once; otherwise
     * InterstitialListener calls it when the ad closes, fails to show or fails to load.
     */
    fun showInterstitial(act: Activity, onDoAfter: (InterstitialAction) -> Unit) {
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            val callbacks = InterstitialListener(onDoAfter)
            Appodeal.setInterstitialCallbacks(callbacks)
            Appodeal.show(act, Appodeal.INTERSTITIAL)
        } else {
            onDoAfter(InterstitialAction.ACTION_WASNT_OPENED)
        }
    }

    /**
     * onOpened fires when the video is shown, onClosed receives the SDK's finished flag on close,
     * and onWasntOpened gets THERE_IS_NOT_ONE_AVAILABLE when nothing is loaded or FAILED_TO_SHOW
     * from the listener.
     */
    fun showRewardedVideo(act: Activity, onOpened: () -> Unit, onClosed: (Boolean) -> Unit, onWasntOpened: (RewardAction) -> Unit) {
        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            val callback = RewardedListener(onClosed, onWasntOpened, onOpened)
            Appodeal.setRewardedVideoCallbacks(callback)
            Appodeal.show(act, Appodeal.REWARDED_VIDEO)
        } else {
            onWasntOpened(RewardAction.THERE_IS_NOT_ONE_AVAILABLE)
        }
    }

    class InitCallback : ApdInitializationCallback {
        override fun onInitializationFinished(errors: List<ApdInitializationError>?) {
            // Any initialization errors in the list are ignored; only completion is logged.
            Log.d(GameConfig.instance.logTag, "Appodeal initialization finished")
        }
    }

    class BannerListener(private val mainVModel: MainViewModel) : BannerCallbacks {
        override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
            // A loaded banner, precache included, sets bannerLoaded to true; no other banner
            // event changes it.
            mainVModel.bannerLoaded.value = true
        }

        override fun onBannerFailedToLoad() {}

        override fun onBannerShown() {}

        override fun onBannerShowFailed() {}

        override fun onBannerClicked() {}

        override fun onBannerExpired() {}
    }

    class InterstitialListener(private val onDoAfter: (InterstitialAction) -> Unit) : InterstitialCallbacks {

        override fun onInterstitialShown() {}

        override fun onInterstitialShowFailed() {
            onDoAfter(InterstitialAction.ACTION_WASNT_OPENED)
        }

        override fun onInterstitialLoaded(isPrecache: Boolean) {}

        override fun onInterstitialClicked() {}

        override fun onInterstitialFailedToLoad() {
            onDoAfter(InterstitialAction.ACTION_WASNT_OPENED)
        }

        override fun onInterstitialExpired() {}

        override fun onInterstitialClosed() {
            onDoAfter(InterstitialAction.ACTION_AFTER_CLOSED)
        }

    }

    class RewardedListener(private val onClosed: (Boolean) -> Unit, private val onWasntOpened: (RewardAction) -> Unit, private val onOpened: () -> Unit) : RewardedVideoCallbacks {

        override fun onRewardedVideoShown() {
            onOpened()
        }

        override fun onRewardedVideoShowFailed() {
            onWasntOpened(RewardAction.FAILED_TO_SHOW)
        }

        /**
         * Reward amount and name are not used; callers learn of a completed view only through the
         * finished flag passed to onClosed.
         */
        override fun onRewardedVideoFinished(amount: Double, name: String?) {}

        override fun onRewardedVideoLoaded(isPrecache: Boolean) {}

        /**
         * A load failure is not reported to onWasntOpened, unlike the interstitial listener, which
         * reports its load failure to onDoAfter.
         */
        override fun onRewardedVideoFailedToLoad() {}

        override fun onRewardedVideoClicked() {}

        override fun onRewardedVideoClosed(finished: Boolean) {
            onClosed(finished)
        }

        override fun onRewardedVideoExpired() {}
    }
}
