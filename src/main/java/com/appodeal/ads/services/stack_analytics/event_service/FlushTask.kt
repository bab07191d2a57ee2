/*
 * Runs a supplied action, then starts a report only if none is already running, with reportRunning
 * acting as a compare-and-set guard.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import com.appodeal.ads.services.stack_analytics.StackAnalyticsService

class FlushTask(
    private val action: suspend () -> Unit,
    private val service: EventReporter
) {

    suspend fun run() {
        action()

        if (!service.reportRunning.compareAndSet(false, true)) return

        try {
            service.tryReport()
        } catch (throwable: Throwable) {
            // reset to safe value
            service.reportRunning.set(false)
            StackAnalyticsService.Logger.error(throwable)
        }
    }
}
