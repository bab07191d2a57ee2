// Stand-in for the Appodeal SDK's public API (com.appodeal.ads.Appodeal): a plain ad service with no ad to show.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;

import java.util.ArrayList;

/**
 * Initialization completes and every ad type it was asked for is loaded once, but no ad is ever
 * filled: the callbacks set at that time hear "failed to load", isLoaded stays false and show
 * shows nothing.
 */
public final class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;

    private static boolean videosMutedIfCallsMuted;
    private static BannerCallbacks bannerCallbacks;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    private Appodeal() {}

    public static void initialize(Context context, String appKey, int adTypes, ApdInitializationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onInitializationFinished(new ArrayList<ApdInitializationError>());
            if ((adTypes & BANNER) != 0 && bannerCallbacks != null) bannerCallbacks.onBannerFailedToLoad();
            if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null) interstitialCallbacks.onInterstitialFailedToLoad();
            if ((adTypes & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null) rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
        });
    }

    /**
     * The flag is stored but never read in this stub, unlike the Appodeal SDK, where it mutes
     * video ads while the device's calls are muted.
     */
    public static void muteVideosIfCallsMuted(boolean mute) {
        videosMutedIfCallsMuted = mute;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    /** Nothing is ever loaded. */
    public static boolean isLoaded(int adTypes) {
        return false;
    }

    /** There is no ad to show, so nothing is shown and the answer is false. */
    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    /** A new, empty banner view each call, so every activity gets its own. */
    public static BannerView getBannerView(Context context) {
        return new BannerView(context);
    }
}
