// Stand-in for the Appodeal SDK's stack-analytics debug logger.
package com.appodeal.ads.services.stack_analytics

import android.util.Log

class StackAnalyticsService {
    companion object Logger {
        private const val TAG = "StackAnalytics"

        fun log(message: String) = log(TAG, message)

        fun logEvent(key: String, message: String?) = log(TAG, "$key: $message")

        fun log(tag: String, message: String?) {
            Log.d(tag, message.orEmpty())
        }

        fun error(throwable: Throwable) {
            Log.e(TAG, throwable.message, throwable)
        }

        fun logThrowable(throwable: Throwable) = error(throwable)
    }
}
