package logging

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import app.config.GameConfig
import java.security.MessageDigest

/**
 * Debug log of the app.
 */
object Logger {
    fun d(context: Context, message: String) {
        Log.d(GameConfig.logTag, "${context.packageName}: $message")
    }

    /**
     * Logs the SHA-256 fingerprint of each certificate the package is signed with; [isFull] also
     * logs the whole certificate.
     */
    @Suppress("DEPRECATION")
    fun printSignature(activity: Activity, message: String, isFull: Boolean) {
        val info = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_SIGNATURES)
        info.signatures?.forEach { signature ->
            val digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
            Log.d(GameConfig.logTag, "$message: " + digest.joinToString(":") { "%02X".format(it) })
            if (isFull) Log.d(GameConfig.logTag, "$message: ${signature.toCharsString()}")
        }
    }
}
