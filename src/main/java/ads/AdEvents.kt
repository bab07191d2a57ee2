package ads

/**
 * AdController sends these to the activity it was initialized with.
 */
object AdEvents {
    /** Events of the cross-promotion ads (AdController): loaded, shown, closed. */
    interface AdEventListener {
        fun onAdLoaded()
        fun onAdShown()
        fun onAdClosed()
    }
}
