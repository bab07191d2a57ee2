package app.config

/**
 * Fixed ad, cross-promotion and locale settings. Values that remote config may change are read
 * through AdConfigResolver, with RemoteDefaults built from these.
 */
object AdConfig {
    /** Language at index 0, country at index 1 (the forced locale of the whole UI). */
    val languageCodes = arrayOf("fr", "FR")

    /** Cross-promotion files shipped in assets. */
    const val programVersionFile = "programs_version.txt"
    /**
     * The version file holds one integer, and the list file a JSON array of programs.
     */
    const val programListFile = "programs_list.json"

    /**
     * The AdMob banner unit (value). The same record carries the social handles read by the like
     * sheet: fallbackValue (VK id; null hides the VK item), appSuffix (Twitter), packageName
     * (Facebook page).
     */
    val bannerAdUnit = AdUnit("ca-app-pub-3940256099942544/6300978111", null, "", "")

    /**
     * Only value is an ad id; the other three fields serve the like sheet.
     */
    class AdUnit(val value: String, val fallbackValue: String?, val appSuffix: String, val packageName: String)
}
