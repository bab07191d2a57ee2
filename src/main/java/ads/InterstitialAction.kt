package ads

/** How an interstitial attempt ended: it never opened, or it was shown and closed. */
enum class InterstitialAction {
    /**
     * Only ACTION_AFTER_CLOSED resets AdManager's step count; the other leaves it.
     */
    ACTION_WASNT_OPENED, ACTION_AFTER_CLOSED
}
