package app.config

import android.app.Application
import androidx.core.content.pm.PackageInfoCompat

/**
 * Remote config defaults: they apply until a fetch brings other values. The update prompt keys
 * default to the installed version, so no prompt shows unless the remote values are newer.
 */
class RemoteDefaults(app: Application) : HashMap<String, Any>() {
    init {
        val versionCode = PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0))
        // A Long, so getLong reads it as 3 steps.
        put(AdConfigResolver.KEY_INTERSTITIAL_FREE_STEPS, 3L)
        put(AdConfigResolver.KEY_LANGUAGE_CODES, AdConfig.languageCodes.joinToString(","))
        // The latest and minimum codes both equal the installed code, and versionCode <
        // versionCode is false, so neither prompt shows.
        put(AdConfigResolver.KEY_LATEST_VERSION_CODE, versionCode)
        put(AdConfigResolver.KEY_MIN_VERSION_CODE, versionCode)
        put(config.KEY_CONTACT_EMAIL, app.getString(fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R.string.lbl_mail))
    }
}
