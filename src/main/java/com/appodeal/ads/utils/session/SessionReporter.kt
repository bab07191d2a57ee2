/*
 * Holds the session settings as state flows and buffers session report JSON objects in memory
 * until flush moves them to app storage. report appends to the buffer, trimSessions cuts it to the
 * newest maxSessionsFlow entries, and resetReporter restores the default settings without touching
 * the buffer. SessionTracking adds resume state, lifecycle callbacks and the current session on
 * top.
 */
package com.appodeal.ads.utils.session

import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import com.appodeal.ads.storage.AppStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** Session settings (how many sessions to keep, how often to checkpoint) and the session reports. */
internal interface SessionReporter {
    val maxSessionsFlow: StateFlow<Int>
    val updateIntervalFlow: StateFlow<Long>

    fun resetReporter()
    fun resetDelayMs(): Long
    fun trimSessions()
    fun report(jsonObject: JSONObject)
    fun flush()
}

internal interface SessionTracking : SessionReporter {
    val resumedFlow: MutableStateFlow<Boolean>

    fun addLifecycleCallback(lifecycleCallback: ActivityProvider.LifecycleCallback)
    suspend fun start()
    fun currentSession(): SessionInfo?
}

internal class SessionReporterImpl(private val scope: CoroutineScope) : SessionReporter {
    override val maxSessionsFlow = MutableStateFlow(DEFAULT_MAX_SESSIONS)
    override val updateIntervalFlow = MutableStateFlow(DEFAULT_UPDATE_INTERVAL_MS)
    private val reports = MutableStateFlow(emptyList<JSONObject>())

    override fun resetReporter() {
        maxSessionsFlow.value = DEFAULT_MAX_SESSIONS
        updateIntervalFlow.value = DEFAULT_UPDATE_INTERVAL_MS
    }

    override fun resetDelayMs() = DEFAULT_RESET_DELAY_MS

    /** Keeps only the newest maxSessions reports. */
    override fun trimSessions() = reports.update { it.takeLast(maxSessionsFlow.value) }

    /**
     * update retries its compare-and-set on contention, so reports added at the same time from
     * different threads are not lost.
     */
    override fun report(jsonObject: JSONObject) = reports.update { it + jsonObject }

    /** Moves the pending reports to storage, where the next SDK request reads them. */
    override fun flush() {
        scope.launch {
            // getAndUpdate takes the list and empties it in one atomic step, so a report added
            // after the swap stays for the next flush.
            val pending = reports.getAndUpdate { emptyList() }
            // An empty buffer writes nothing, so whatever is already stored under this key is left
            // as it is.
            if (pending.isNotEmpty()) AppStorage[SESSIONS_REPORT] = JSONArray(pending)
        }
    }

    companion object {
        const val DEFAULT_MAX_SESSIONS = 10
        const val DEFAULT_UPDATE_INTERVAL_MS = 30_000L
        const val DEFAULT_RESET_DELAY_MS = 30_000L
        const val SESSIONS_REPORT = "sessions_report"
    }
}
