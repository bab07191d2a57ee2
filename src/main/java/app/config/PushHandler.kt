/*
 * Reads MainActivity's launch intent for push-notification extras and acts on their type field,
 * after asking Firebase Messaging for the device token, which is only logged. Type "1" opens the
 * data URI, type "2" opens the app's Play Store page, type "3" passes the data text to the
 * activity's shareText, and type "0" or any other value does nothing.
 */
package app.config

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.prirovex.milyoncu.view.MainActivity

object PushHandler {
    private fun logTokenResult(task: Task<String>) {
        if (!task.isSuccessful) {
            Log.d("firebase", "getInstanceId failed", task.exception)
            return
        }
        val token = task.result
        Log.d("firebase", "firebase token: $token")
    }

    fun handleNotificationIntent(activity: MainActivity){
        // The token request runs on every call, even when the intent carries no extras.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String> -> logTokenResult(task) }

        val bundle = activity.intent.extras ?: return
        if (!bundle.containsKey("type")) return

        when (bundle.getString("type") ?: return) {
            "0" -> {
            }
            "1" -> {   // hyperlinks
                // Missing data ends handling silently; a URI that no app can open shows a toast in
                // place of a crash.
                if (!bundle.containsKey("data")) return
                try {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString("data")))
                    activity.startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "No application can handle this request.", Toast.LENGTH_LONG).show()
                    e.printStackTrace()
                }
            }
            "2" -> {    // play store link
                try {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
                    activity.startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "No application can handle this request.", Toast.LENGTH_LONG).show()
                    e.printStackTrace()
                }
            }
            "3" -> {
                if (!bundle.containsKey("data")) return
                bundle.getString("data")?.let {
                    activity.shareText(it)
                }
            }
        }
    }
}
