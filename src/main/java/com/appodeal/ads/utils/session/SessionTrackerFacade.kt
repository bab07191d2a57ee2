/*
 * Exposes SessionTracking as a process-wide singleton and forwards every call to one
 * SessionTracker. That tracker runs on a Default-dispatcher scope, the app context provider and a
 * registry over an AppStorage-backed repository. Because it is built with the three-argument
 * constructor, its reporter is a SessionReporterImpl that shares the same scope.
 */
package com.appodeal.ads.utils.session

import com.appodeal.ads.context.AppContextProvider
import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import com.appodeal.ads.storage.AppStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers

internal object SessionTrackerFacade : SessionTracking {

    /**
     * Created on first access of the object, so all callers share this tracker's state and the
     * single start guard.
     */
    private val sessionTracker = SessionTracker(
        CoroutineScope(Dispatchers.Default),
        AppContextProvider,
        SessionRegistry(SessionsRepository(AppStorage))
    )

    override fun addLifecycleCallback(lifecycleCallback: ActivityProvider.LifecycleCallback) =
        sessionTracker.addLifecycleCallback(lifecycleCallback)

    override suspend fun start() {
        sessionTracker.start()
    }

    override val maxSessionsFlow: StateFlow<Int>
        get() = sessionTracker.maxSessionsFlow

    override fun resetReporter() {
        sessionTracker.resetReporter()
    }

    override fun resetDelayMs(): Long = sessionTracker.resetDelayMs()

    override val updateIntervalFlow: StateFlow<Long>
        get() = sessionTracker.updateIntervalFlow

    override fun trimSessions() = sessionTracker.trimSessions()

    /**
     * Resets the reporter first, then restarts the update timer, so the next periodic checkpoint
     * comes a full update interval later.
     */
    fun restartTracking() {
        sessionTracker.resetReporter()
        sessionTracker.launchUpdateTimer()
    }

    override fun report(jsonObject: JSONObject) = sessionTracker.report(jsonObject)

    override val resumedFlow: MutableStateFlow<Boolean>
        get() = sessionTracker.resumedFlow

    override fun flush() = sessionTracker.flush()

    override fun currentSession() = sessionTracker.currentSession()

    fun clearSessions() = sessionTracker.clearSessions()

}
