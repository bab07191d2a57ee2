package com.appodeal.ads.context

import android.app.Activity
import java.lang.ref.WeakReference

/** Tags the context events carry. */
internal object Tags

/** Whether context events are on, and the Activity they concern (held weakly). */
internal class ContextEvents(val tags: Tags) {
    /**
     * Volatile, so a value set on one thread is seen by reads on others.
     */
    @Volatile var isEnabled = false
        private set
    @Volatile var activity: WeakReference<Activity>? = null
        private set

    fun setEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    /**
     * The Activity is held weakly and can still be collected, so activity?.get() may return null.
     */
    fun setActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }
}

/** The app's Activity state, as a number. */
internal class ActivityState(val value: Int)
