/*
 * Fans activity lifecycle states out to registered callbacks on the main thread. Callbacks go into
 * a set held in a MutableStateFlow. dispatchState reads one snapshot of that set per state and
 * calls the method matching the state's type.
 */
package com.appodeal.ads.utils.session

import com.appodeal.ads.modules.common.internal.context.ActivityProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ActivityLifecycleDispatcher {

    /**
     * update swaps in a new set atomically; adding the same callback twice leaves one entry.
     */
    private val allCallbacks = MutableStateFlow<Set<ActivityProvider.LifecycleCallback>>(emptySet())

    suspend fun dispatchState(state: ActivityProvider.State) {
        withContext(Dispatchers.Main) {
            // Callbacks added while this dispatch runs are not called until the next one.
            val callbacksSnapshot = allCallbacks.value

            when (state) {
                is ActivityProvider.State.ConfigurationChanged -> {
                    callbacksSnapshot.forEach { it.onAppConfigurationChanged(state.newConfig) }
                }
                is ActivityProvider.State.Resumed -> {
                    callbacksSnapshot.forEach { it.onActivityResumed(state.activity.get()) }
                }
                is ActivityProvider.State.Paused -> {
                    callbacksSnapshot.forEach { it.onActivityPaused(state.activity.get()) }
                }
                is ActivityProvider.State.Destroyed -> {
                    callbacksSnapshot.forEach { it.onActivityDestroyed(state.activity.get()) }
                }
                else -> Unit
            }
        }
    }

    fun addCallback(lifecycleCallback: ActivityProvider.LifecycleCallback) {
        allCallbacks.update { it + lifecycleCallback }
    }
}
