package com.appodeal.ads.context

import android.app.Activity
import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Where ActivityLifecycleTracker puts what it sees: posted states and the resumed Activity. */
internal interface ActivityTracker {
    val events: ActivityEvents
    var reference: WeakReference<Activity>?
}

internal class ActivityEvents {
    /**
     * Replay is 0, so states posted before a collector subscribes are never seen. The 64 buffer
     * slots let tryEmit succeed without suspending.
     */
    private val states = MutableSharedFlow<ActivityProvider.State>(extraBufferCapacity = 64)
    val flow: SharedFlow<ActivityProvider.State> get() = states

    fun post(state: ActivityProvider.State) {
        // The result is ignored, so a state is dropped once a slow collector has filled the
        // buffer.
        states.tryEmit(state)
    }
}

/** The process-wide tracker: the app's Activity states and the one resumed now. */
internal object AppContextProvider : ActivityTracker {
    override val events = ActivityEvents()
    override var reference: WeakReference<Activity>? = null

    val activityFlow: SharedFlow<ActivityProvider.State> get() = events.flow
    val resumedActivity: Activity? get() = reference?.get()
}
