/*
 * Tracks app sessions by following the activity flow of the context provider. It keeps the active
 * session and the previous sessions in one state flow, loaded from the registry, and passes all
 * reporting calls on to a SessionReporter. start() runs once and launches observers for max
 * sessions, activity changes and the update interval, then flushes the reporter. A resumed
 * activity refreshes the resume times and may open a new session. Losing all resumed activities
 * checkpoints the session as paused and arms the reset delay. A repeating timer checkpoints the
 * session each update interval.
 */
package com.appodeal.ads.utils.session

import com.appodeal.ads.context.AppContextProvider
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class SessionTracker(
    private val scope: CoroutineScope,
    private val contextProvider: AppContextProvider,
    private val sessionsInteractor: SessionRegistry,
    private val sessionReporter: SessionReporter
) : SessionTracking, SessionReporter {
    /**
     * Lazy, so sessions are loaded from the registry on first use, trimmed to the max-sessions
     * value current at that moment.
     */
    private val sessionsFlow = lazy { MutableStateFlow(sessionsInteractor.loadSessions(sessionReporter.maxSessionsFlow.value)) }
    private var updateTimerJob: Job? = null
    private val lifecycleCallbacks = ActivityLifecycleDispatcher()
    /**
     * Set once by start(); until then checkpoints, impression counting and currentSession do
     * nothing or return null.
     */
    private val started = AtomicBoolean(false)
    /**
     * Starts as NeedToStartNew so that the first resumed activity opens a session.
     */
    private val sessionStartState: MutableStateFlow<SessionStartState> =
        MutableStateFlow(SessionStartState.NeedToStartNew)
    private val hasResumedActivity = MutableStateFlow(false)

    constructor(
        scope: CoroutineScope, contextProvider: AppContextProvider, sessionsInteractor: SessionRegistry
    ) : this(scope, contextProvider, sessionsInteractor, SessionReporterImpl(scope))

    override fun addLifecycleCallback(lifecycleCallback: ActivityProvider.LifecycleCallback) =
        lifecycleCallbacks.addCallback(lifecycleCallback)

    override suspend fun start() {
        scope.launch {
            // getAndSet lets only the first start() wire up the observers, even if start() is
            // called repeatedly or concurrently.
            if (!started.getAndSet(true)) {
                observeMaxSessions()
                observeActivities()
                observeUpdateInterval()
                flush()
            }
        }
    }

    suspend fun handleActivityState(state: ActivityProvider.State) {
        lifecycleCallbacks.dispatchState(state)
    }

    override val maxSessionsFlow: StateFlow<Int> get() = sessionReporter.maxSessionsFlow

    override val resumedFlow: MutableStateFlow<Boolean> get() = hasResumedActivity

    /**
     * Returns null until start() has run; after that, every read first checkpoints the active
     * session through the registry before returning the snapshot.
     */
    override fun currentSession(): SessionInfo? {
        if (!started.get()) {
            return null
        }
        if (started.get()) {
            sessionsFlow.value.update { sessionsInteractor.checkpoint(it, false) }
        }
        return sessionsFlow.value.value
    }

    override fun resetReporter() = sessionReporter.resetReporter()

    override fun resetDelayMs(): Long = sessionReporter.resetDelayMs()

    override val updateIntervalFlow: StateFlow<Long> get() = sessionReporter.updateIntervalFlow

    override fun trimSessions() = sessionReporter.trimSessions()

    override fun report(jsonObject: JSONObject) = sessionReporter.report(jsonObject)
    override fun flush() = sessionReporter.flush()

    private fun observeActivities() {
        // jobHolder and skipReset are captured by the onEach lambda, so their values carry over
        // between emissions.
        var jobHolder: Job? = null
        // The first resumed state keeps the active session as it is.
        var skipReset = true
        contextProvider.activityFlow.onEach { state ->
            jobHolder?.cancel()
            // The pending reset-delay job has just been cancelled, so returning to a resumed
            // activity within resetDelayMs keeps the current session. The resumed state is read
            // from resumedActivity, not from the emitted state.
            val hasResumedActivity = contextProvider.resumedActivity != null
            if (hasResumedActivity) {
                if (!skipReset) {
                    resetSession()
                } else {
                    skipReset = false
                }
                // After a pause longer than resetDelayMs, the delayed job has set NeedToStartNew,
                // so this resume starts a new session and moves to ReadyToUse. After a shorter
                // pause, the job was cancelled and ReadyToUse maps to itself.
                sessionStartState.update { state ->
                    when (state) {
                        SessionStartState.NeedToStartNew -> {
                            startNewSession()
                            SessionStartState.ReadyToUse
                        }

                        SessionStartState.ReadyToUse -> SessionStartState.ReadyToUse
                    }
                }
            } else {
                pauseSession()
                // Staying without a resumed activity for the reset delay starts a new session on the next resume.
                jobHolder = scope.launch {
                    delay(resetDelayMs())
                    sessionStartState.value = SessionStartState.NeedToStartNew
                }
            }
            // Updated before the callbacks are dispatched, so callbacks that read resumedFlow see
            // the new value.
            this.hasResumedActivity.value = hasResumedActivity
            handleActivityState(state)
        }.launchIn(scope)
    }

    private fun observeMaxSessions() {
        sessionReporter.maxSessionsFlow.onEach { maxSessions ->
            sessionsFlow.value.update {
                // takeLast keeps the newest entries and the result is saved back. For example,
                // with 5 stored and maxSessions 3, the last three remain.
                val previousSessions = it.previousSessions.takeLast(maxSessions)
                sessionsInteractor.saveSessions(previousSessions)
                it.copy(previousSessions = previousSessions)
            }
        }.launchIn(scope)
    }

    private fun observeUpdateInterval() {
        // Every new interval restarts the timer, so the new value takes effect at once instead of
        // after the current delay ends.
        sessionReporter.updateIntervalFlow.onEach {
            launchUpdateTimer()
        }.launchIn(scope)
    }

    private fun pauseSession() {
        if (started.get()) {
            sessionsFlow.value.update {
                // Passes true here, whereas the periodic timer and currentSession pass false.
                sessionsInteractor.checkpoint(it, true)
            }
        }
    }

    private fun checkpointSession() {
        if (started.get()) {
            sessionsFlow.value.update {
                sessionsInteractor.checkpoint(it, false)
            }
        }
    }

    private fun resetSession() {
        // Runs without checking started, unlike pauseSession and checkpointSession.
        sessionsFlow.value.update {
            it.copy(
                activeSession = it.activeSession.copy(
                    resumeTimeMonoMs = SessionClock.monoNowMs(),
                    resumeTimeMs = SessionClock.nowMs()
                )
            )
        }
    }

    fun incrementImpressionsCount() {
        // Impressions recorded before start() are dropped.
        if (!started.get()) return
        sessionsFlow.value.update {
            it.copy(
                activeSession = it.activeSession.copy(
                    impressionsCount = it.activeSession.impressionsCount + 1
                )
            )
        }
    }

    private fun startNewSession() {
        sessionsFlow.value.update {
            sessionsInteractor.startSession(it, sessionReporter.maxSessionsFlow.value)
        }
        // Asks the reporter to trim once the previous sessions reach the limit. For example, with
        // a max of 10 and 10 previous sessions, trimming is requested.
        if (sessionsFlow.value.value.previousSessions.size >= sessionReporter.maxSessionsFlow.value) {
            sessionReporter.trimSessions()
        }
        logInternal("SessionTracker", "New session started: ${sessionsFlow.value.value.activeSession.sessionUuid}")
    }

    fun clearSessions() {
        // Storage clearing and the in-memory reset run asynchronously, so the log line below is
        // written before they finish.
        scope.launch {
            sessionsInteractor.clearStorage()
            sessionsFlow.value.update { it.copy(previousSessions = emptyList()) }
        }
        logInternal("SessionTracker", "Sessions cleared")
    }

    fun launchUpdateTimer() {
        // Cancelling the previous job keeps a single timer loop running; the interval is read
        // again on every pass.
        updateTimerJob?.cancel()
        updateTimerJob = scope.launch {
            // The loop ends only when the job is cancelled, either by the next launchUpdateTimer
            // call or by cancellation of the scope.
            while (true) {
                val interval = updateIntervalFlow.value
                logInternal("SessionTracker", "Session update timer started with $interval ms")
                delay(interval)
                logInternal("SessionTracker", "Session update timer finished with $interval ms")
                checkpointSession()
            }
        }
    }

    private enum class SessionStartState {
        ReadyToUse,
        NeedToStartNew;
    }

}
