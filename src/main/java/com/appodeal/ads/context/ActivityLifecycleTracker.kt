/*
 * Turns application lifecycle and configuration callbacks into ActivityProvider.State events
 * posted on the tracker's events. It also keeps the tracker's weak reference to the activity that
 * most recently resumed. Only resume, pause, destroy and configuration changes post anything; the
 * other callbacks do nothing.
 */
package com.appodeal.ads.context

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import java.lang.ref.WeakReference

internal class ActivityLifecycleTracker(

    private val tracker: ActivityTracker

) : Application.ActivityLifecycleCallbacks, ComponentCallbacks {

    override fun onConfigurationChanged(newConfig: Configuration) {
        tracker.events.post(ActivityProvider.State.ConfigurationChanged(newConfig))
    }

    override fun onLowMemory() = Unit

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        // A weak reference keeps the tracker from holding the activity alive. The same reference
        // object is both stored and posted.
        val weakActivity = WeakReference(activity)
        tracker.reference = weakActivity
        tracker.events.post(ActivityProvider.State.Resumed(weakActivity))
    }

    override fun onActivityPaused(activity: Activity) {
        // The reference is cleared only when the paused activity is the one stored. For example,
        // if B resumed after A, a later pause of A leaves B in place. An event is posted either
        // way.
        if (tracker.reference?.get() == activity) {
            tracker.reference = null
        }
        tracker.events.post(ActivityProvider.State.Paused(WeakReference(activity)))
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // Uses the same rule as pause: only the stored activity clears the reference.
        if (tracker.reference?.get() == activity) {
            tracker.reference = null
        }
        tracker.events.post(ActivityProvider.State.Destroyed(WeakReference(activity)))
    }
}
