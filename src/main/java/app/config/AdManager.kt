package app.config

import android.app.Activity
import android.content.Context
import ads.InterstitialAction
import app.viewmodel.MainViewModel
import com.prirovex.milyoncu.view.MainActivity
import java.lang.ref.WeakReference

/**
 * The game's ad façade over the ads helper (Appodeal). interstitialCount counts the steps since the
 * last interstitial; one is tried only once it reaches interstitial_free_steps, and a closed
 * interstitial starts the count again.
 */
object AdManager {
    /**
     * Weak, so the object holds no destroyed activity; onDestroy clears it only for that same
     * activity.
     */
    private var activityRef: WeakReference<Activity>? = null

    val instance get() = this

    fun setup(context: Context, vm: MainViewModel) {
        // A non-Activity context leaves the stored activity unchanged.
        if (context is Activity) activityRef = WeakReference(context)
    }

    fun setUp(activity: MainActivity, vm: MainViewModel) = setup(activity, vm)

    fun initAds(activity: MainActivity, vm: MainViewModel) = setup(activity, vm)

    /**
     * Appodeal caches ads itself once initialized. A new game screen starts with no interstitial in
     * process (one a destroyed screen left open can no longer report back).
     */
    fun preloadAds(vm: MainViewModel) {
        vm.interstitialInProcess = false
    }

    fun onCreate(activity: MainActivity, vm: MainViewModel) = setup(activity, vm)

    fun onResume(activity: MainActivity, vm: MainViewModel) = setup(activity, vm)

    fun onPause(activity: MainActivity, vm: MainViewModel) {}

    fun onDestroy(activity: MainActivity, vm: MainViewModel) {
        // Identity check: a recreated screen's activity, already stored, is not wiped when the old
        // one is destroyed.
        if (activityRef?.get() === activity) activityRef = null
    }

    fun showInterstitial(vm: MainViewModel) {
        // With no live activity nothing opens and no callback runs.
        activityRef?.get()?.let { showInterstitial(it, vm) }
    }

    /** Below the free steps, or while another interstitial is on screen, nothing opens. */
    fun showInterstitial(activity: Activity, vm: MainViewModel, onDoAfter: (InterstitialAction) -> Unit = {}) {
        // With free steps 3 and a count of 2, nothing opens and the count stays.
        if (vm.interstitialInProcess || vm.interstitialCount < AdConfigResolver.interstitialFreeSteps(vm.remoteConfig)) {
            onDoAfter(InterstitialAction.ACTION_WASNT_OPENED)
            return
        }
        showAd(activity, vm, onDoAfter)
    }

    /** An interstitial regardless of the free steps (the fallback when a rewarded video fails). */
    fun showAd(activity: Activity, vm: MainViewModel, onDoAfter: (InterstitialAction) -> Unit) {
        // Set before the call, so a second request while this one is open is refused.
        vm.interstitialInProcess = true
        vm.adsHelper.showInterstitial(activity) {
            vm.interstitialInProcess = false
            // Only a closed interstitial resets the count; one that never opened keeps it.
            if (it == InterstitialAction.ACTION_AFTER_CLOSED) vm.interstitialCount = 0
            onDoAfter(it)
        }
    }

    fun showFallbackAd(activity: Activity, vm: MainViewModel, onDoAfter: (InterstitialAction) -> Unit) = showAd(activity, vm, onDoAfter)

    /** onRewarded gets whether the video was watched to the end; onFailed runs if none opened. */
    fun showRewardedAd(activity: MainActivity, vm: MainViewModel, onOpened: () -> Unit = {}, onRewarded: (Boolean) -> Unit, onFailed: () -> Unit) {
        // The failure's cause is dropped; onFailed gets no argument.
        vm.adsHelper.showRewardedVideo(activity, onOpened, onRewarded) { onFailed() }
    }

    /** A watched video buys that many steps free of interstitials. */
    fun grantReward(vm: MainViewModel, steps: Int) {
        // The count can go negative. At 1 with steps 3 it becomes -2, so five steps pass before
        // reaching 3.
        vm.interstitialCount -= steps
    }

    fun applyMultiplier(vm: MainViewModel, steps: Int) = grantReward(vm, steps)
}
