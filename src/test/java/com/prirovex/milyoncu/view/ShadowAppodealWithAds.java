/*
 * Robolectric shadow for Appodeal's static API. isLoaded returns the loaded flag, the two setters
 * keep the app's callbacks in static fields, and show invokes them right away in the order the SDK
 * reports an ad, counting each call in shows. Tests set loaded and videoFinished beforehand to
 * choose the outcome.
 */
package com.prirovex.milyoncu.view;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The Appodeal SDK as it answers when it has an ad: show plays it and reports through the callbacks set. */
@Implements(Appodeal.class)
public class ShadowAppodealWithAds {
    static boolean loaded = true;
    /**
     * When false, show skips onRewardedVideoFinished and passes false to onRewardedVideoClosed, as
     * for a video closed early.
     */
    static boolean videoFinished = true;
    static int shows = 0;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedCallbacks;

    @Implementation
    protected static boolean isLoaded(int adTypes) {
        return loaded;
    }

    @Implementation
    protected static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    @Implementation
    protected static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedCallbacks = callbacks;
    }

    @Implementation
    protected static boolean show(Activity activity, int adTypes) {
        shows++;
        if (adTypes == Appodeal.INTERSTITIAL) {
            interstitialCallbacks.onInterstitialShown();
            interstitialCallbacks.onInterstitialClosed();
        } else if (adTypes == Appodeal.REWARDED_VIDEO) {
            rewardedCallbacks.onRewardedVideoShown();
            // Finished, with amount 1.0, is reported before closed, so the reward handling runs
            // before the close handler.
            if (videoFinished) rewardedCallbacks.onRewardedVideoFinished(1.0, "reward");
            rewardedCallbacks.onRewardedVideoClosed(videoFinished);
        }
        return true;
    }
}
