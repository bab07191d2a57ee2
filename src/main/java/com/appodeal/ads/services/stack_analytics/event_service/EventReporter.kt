/*
 * Buffers log events in an EventStore and sends them in batches. Construction opens the store on
 * the IO scope, purges it when the configured level is none, and starts the report delay timer.
 * addEvent, or collect for a flow, filters events by log level and inserts them through FlushTask.
 * tryReport sends a batch through SendEventsTask only when the device is connected, the store
 * holds enough events, the delay has passed and a url is set. delayPassed and reportRunning are
 * the shared flags that gate and track reporting.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import kotlinx.coroutines.flow.Flow
import android.content.Context
import com.appodeal.ads.modules.common.internal.log.LogEvent
import com.appodeal.ads.services.stack_analytics.StackAnalyticsService
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class EventReporter(
    context: Context,
    internal val dataProvider: PayloadProvider,
    internal val url: String?,
    private val reportSize: Long,
    private val reportDelay: Long,
    private val logLevel: String?,
    internal val eventStore: EventStore,
) {

    // region Ctor
    constructor(
        context: Context,
        dataProvider: PayloadProvider,
        url: String?,
        reportSize: Long,
        reportDelay: Long,
        logLevel: String?
    ) : this(context, dataProvider, url, reportSize, reportDelay, logLevel, SQLiteEventStore())

    // endregion

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * The timer and flow collection run on Default, apart from the IO scope used for store work.
     */
    private val timerScope = CoroutineScope(Dispatchers.Default)
    /**
     * Stays false until reportDelay milliseconds after the latest startReportDelayTimer call, and
     * tryReport refuses to send until then.
     */
    private val delayPassed = AtomicBoolean(false)
    /**
     * Cleared here by stopReport and stop.
     */
    internal val reportRunning = AtomicBoolean(false)

    private var reportJob: Job? = null

    init {
        scope.launch {
            eventStore.open(context) {
                // Runs as the open callback, so any purge happens only after the store is open.
                checkStorage()
            }
        }
        // Because the timer starts at construction, no report can go out sooner than reportDelay.
        startReportDelayTimer()
    }

    // region Logic
    private fun checkStorage() {
        StackAnalyticsService.log("check storage")
        when (LogLevel.Parser.fromName(logLevel)) {
            // A level of none keeps nothing, so every stored event is removed.
            LogLevel.none -> scope.launch { eventStore.removeAllEvents() }
            else -> Unit
        }
    }

    fun addEvent(event: LogEvent) {
        StackAnalyticsService.log("add")
        // An event is kept when its level number is at most the configured one; with a configured
        // level of 3, an event at 2 is stored and one at 4 is dropped.
        if (LogLevel.Parser.fromName(logLevel).level >= LogLevel.Parser.fromName(event.logLevel).level) {
            // The payload is built on the caller's thread, so its timestamp is the time of the
            // addEvent call.
            val eventPayload = createEventPayload(event)
            StackAnalyticsService.log("report")
            scope.launch {
                FlushTask(
                    action = { eventStore.addEvent(eventPayload) },
                    service = this@EventReporter
                ).run()
            }
        }
    }

    fun collect(logEventFlow: Flow<LogEvent>) {
        StackAnalyticsService.log("collect")
        // Each event the flow emits goes through the same level filter in addEvent.
        logEventFlow.onEach {
            addEvent(it)
        }.launchIn(timerScope)
    }

    private fun createEventPayload(event: LogEvent): EventPayload {
        return EventPayload(
            mapOf(
                "key" to event.key,
                "event" to event.event,
                "message" to event.message.orEmpty(),
                "log_level" to event.logLevel,
                "timestamp" to PayloadProvider.formatTimestamp(),
                "session_uuid" to dataProvider.getSessionUuidOrEmpty(),
                "session_uptime_m" to dataProvider.getUptimeMono(),
            )
        )
    }

    fun startReportDelayTimer() {
        StackAnalyticsService.log("start report delay timer")
        // Reset before the new timer starts, so reporting is blocked again until the new delay
        // elapses.
        delayPassed.set(false)
        timerScope.launch {
            delay(reportDelay)
            StackAnalyticsService.log("report delay timer is ready")
            delayPassed.set(true)
        }
    }

    // endregion

    fun tryReport() {
        // Logs the reason and clears reportRunning if it was set.
        fun stopReport(message: String) {
            StackAnalyticsService.logEvent("report", "stopping: $message")
            reportRunning.compareAndSet(true, false)
        }

        // The checks run in order, and the first one that fails ends the attempt.
        if (!dataProvider.isConnected()) return stopReport("worker offline.")

        // a report is sent only once the store holds more than reportSize events
        val storeSize = eventStore.size()
        // With a reportSize of 50, a store of 50 stops here and a store of 51 goes on.
        if (storeSize in 0..reportSize) return stopReport("store size not reached.")

        if (!delayPassed.get()) return stopReport("time hasn't passed.")

        if (url.isNullOrEmpty()) return stopReport("url is null or empty.")

        val events = eventStore.getEvents(reportSize)
        StackAnalyticsService.logEvent(
            "report",
            "default report size: $reportSize, report size: ${events.size}, storeSize: $storeSize"
        )

        // The job is kept so that stop can cancel a send in flight.
        reportJob = scope.launch {
            SendEventsTask(this@EventReporter, events).run()
        }
        StackAnalyticsService.log("request")
    }

    fun stop() {
        StackAnalyticsService.logEvent("stop", null)
        reportJob?.cancel()
        reportJob = null
        // Cleared whether or not a job was running.
        reportRunning.set(false)
    }
}
