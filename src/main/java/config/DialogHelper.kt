package config

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * Short messages of the app (a Snackbar shown for the given time in milliseconds), with an
 * optional action, and small checks the dialogs rest on.
 */
object DialogHelper {

    fun showMessage(activity: Activity, message: String, timeout: Int) {
        Snackbar.make(activity.findViewById<View>(android.R.id.content)!!, message, timeout).show()
    }

    /** Shown over the fragment's own window (a dialog's too) while it has a view. */
    fun showMessage(fragment: Fragment, message: String, timeout: Int) {
        val view = fragment.view ?: fragment.activity?.findViewById(android.R.id.content) ?: return
        Snackbar.make(view, message, timeout).show()
    }

    fun showMessageWithAction(activity: Activity, message: String, timeout: Int, actionText: String, action: () -> Unit) {
        Snackbar.make(activity.findViewById<View>(android.R.id.content)!!, message, timeout)
            .setAction(actionText) { action() }
            .show()
    }

    fun canShowDialog(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    fun codePointToString(codePoint: Int): String = String(Character.toChars(codePoint))

    fun isConnected(activity: Activity?): Boolean {
        val cm = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
