package com.appodeal.ads.services.stack_analytics.event_service

import com.appodeal.ads.services.stack_analytics.StackAnalyticsService

class SendEventsTask(
    private val service: EventReporter,
    private val events: List<RequestEvent>
) {

    suspend fun run() {
        EventUploader(service.url.orEmpty(), service.dataProvider)
            .upload(events)
            .onSuccess {
                StackAnalyticsService.Logger.log("request", "onSuccess")
                // Stored events are removed only after the server accepts the whole batch; on
                // failure they stay for a later attempt.
                service.eventStore.removeEvents(ArrayList(events.map { event -> event.eventId }))
                service.startReportDelayTimer()
            }.onFailure {
                StackAnalyticsService.Logger.log("request", it.message)
            }

        // Clears the flag whether the upload succeeded or failed, so the next flush can start a
        // report.
        service.reportRunning.compareAndSet(true, false)
    }
}
