// Stand-in for the Appodeal SDK's log helper (com.appodeal.ads.utils.Log).
package com.appodeal.ads.utils

object Log {
    fun log(tag: String, event: String, message: String) {
        android.util.Log.d("Appodeal", "[$tag] $event: $message")
    }

    fun log(throwable: Throwable) {
        android.util.Log.e("Appodeal", throwable.message, throwable)
    }
}
