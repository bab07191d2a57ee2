// Stand-in for the Appodeal SDK's context contracts (com.appodeal.ads.modules.common.internal.context).
package com.appodeal.ads.modules.common.internal.context

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import java.lang.ref.WeakReference

interface ContextProvider {
    val applicationContext: Context
}

interface ActivityProvider {
    sealed class State {
        data class ConfigurationChanged(val newConfig: Configuration) : State()
        data class Resumed(val activity: WeakReference<Activity>) : State()
        data class Paused(val activity: WeakReference<Activity>) : State()
        data class Destroyed(val activity: WeakReference<Activity>) : State()
    }

    interface LifecycleCallback {
        fun onAppConfigurationChanged(newConfig: Configuration) = Unit
        fun onActivityResumed(activity: Activity?) = Unit
        fun onActivityPaused(activity: Activity?) = Unit
        fun onActivityDestroyed(activity: Activity?) = Unit
    }
}
