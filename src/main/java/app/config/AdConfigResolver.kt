package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Reads the ad settings that remote config may change (defaults in RemoteDefaults). */
object AdConfigResolver {
    /**
     * These names must match the keys RemoteDefaults puts, or the defaults never apply.
     */
    const val KEY_INTERSTITIAL_FREE_STEPS = "interstitial_free_steps"
    const val KEY_LANGUAGE_CODES = "language_codes"
    const val KEY_LATEST_VERSION_CODE = "aau_latest_version_code"
    const val KEY_MIN_VERSION_CODE = "aau_min_version_code"

    /** Steps (games started, levels passed, ads not opened) before an interstitial may show. */
    fun interstitialFreeSteps(rc: FirebaseRemoteConfig): Long = rc.getLong(KEY_INTERSTITIAL_FREE_STEPS)

    /**
     * Blank items are dropped: " fr, FR ," gives [fr, FR].
     */
    fun resolveLanguageCodes(rc: FirebaseRemoteConfig): List<String> =
        rc.getString(KEY_LANGUAGE_CODES).split(",").map { it.trim() }.filter { it.isNotEmpty() }

    /** Version codes of the update prompt: latest published, and the minimum still allowed. */
    fun resolveUpdateConfig(rc: FirebaseRemoteConfig): UpdateConfig =
        UpdateConfig(rc.getLong(KEY_LATEST_VERSION_CODE), rc.getLong(KEY_MIN_VERSION_CODE))

    /**
     * AauController checks the minimum first, so it wins when both codes are above the installed
     * one.
     */
    class UpdateConfig(val latestVersionCode: Long, val minVersionCode: Long)
}
