/*
 * Passes the enabled flag and the current activity to the shared ContextEvents instance taken from
 * ContextEventsHolder.
 */
package com.appodeal.ads.context

import android.app.Activity

internal object ActivityEventRelay {

    val events = ContextEventsHolder.getEvents()

    fun setEnabled(isEnabled: Boolean) {
        events.setEnabled(isEnabled)
    }

    fun setActivity(activity: Activity) {
        events.setActivity(activity)
    }
}
