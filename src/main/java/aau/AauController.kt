/*
 * Reads the installed version code, compares it with the two codes of the update config and shows
 * at most one dialog, keeping it in dialog and its kind in forced. Until init runs, dialog is null
 * and forced is false, so onAdShown does nothing. The store buttons of both dialogs go to
 * openStorePage, which opens this app's own store page.
 */
package aau

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import app.config.AdConfigResolver
import app.config.GameConfig
import app.ui.binding.AaUpdaterDlgBinding
import app.ui.binding.AaUpdaterRestricterDlgBinding
import com.prirovex.milyoncu.view.MainActivity
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

/**
 * The update prompt. Below the minimum version code the forced dialog shows: it can't be dismissed
 * and leaving it closes the app. Below the latest version code the optional prompt shows; it gives
 * way to an ad (onAdShown).
 */
class AauController {
    var dialog: Dialog? = null
        private set
    /**
     * Set by every init call; onAdShown reads it to leave the forced dialog on screen.
     */
    private var forced = false

    fun init(activity: MainActivity, config: AdConfigResolver.UpdateConfig) {
        // Read as a Long, so it compares directly with the Long codes of the update config.
        val versionCode = PackageInfoCompat.getLongVersionCode(activity.packageManager.getPackageInfo(activity.packageName, 0))
        val versionText = "${activity.getString(R.string.acp_info_version)} ${config.latestVersionCode}"
        // Checked first, so a code below both limits gets the forced dialog: with min 7 and latest
        // 9, code 5 is forced, 8 gets the optional prompt and 9 gets none. A code equal to a limit
        // counts as allowed.
        forced = versionCode < config.minVersionCode
        if (forced) {
            val binding = AaUpdaterRestricterDlgBinding.inflate(activity.layoutInflater, null, false)
            binding.updateInfoText.text = versionText
            binding.updateButton.setOnClickListener { openStorePage(activity) }
            // Both ways out of the forced dialog finish the activity, and setCancelable(false)
            // keeps back from closing it.
            binding.dontUpdateButton.setOnClickListener { activity.finish() }
            binding.cancelImage.setOnClickListener { activity.finish() }
            dialog = Dialog(activity).apply { setContentView(binding.root); setCancelable(false); show() }
        } else if (versionCode < config.latestVersionCode) {
            val binding = AaUpdaterDlgBinding.inflate(activity.layoutInflater, null, false)
            binding.updateInfoText.text = versionText
            // Dismissed before the store opens, so the prompt is gone when the player comes back.
            binding.updateButton.setOnClickListener { dialog?.dismiss(); openStorePage(activity) }
            binding.dontUpdateButton.setOnClickListener { dialog?.dismiss() }
            dialog = Dialog(activity).apply { setContentView(binding.root); show() }
        }
    }

    fun onAdShown() {
        // Does nothing when init showed no dialog, because dialog is then null.
        if (!forced) dialog?.dismiss()
    }

    private fun openStorePage(activity: MainActivity) {
        try {
            // Handled by an installed store app; without one the ActivityNotFoundException is only
            // logged.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        } catch (e: ActivityNotFoundException) {
            Log.d(GameConfig.logTag, e.message ?: "")
        }
    }
}
