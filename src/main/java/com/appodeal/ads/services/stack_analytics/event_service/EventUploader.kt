/*
 * Sends a batch of events as a UTF-8 JSON POST on the IO dispatcher and returns the parsed
 * response as a Result. PayloadProvider builds the body, the Json client enqueues the request, and
 * its callback turns the raw response bytes into a JSONObject.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.network.HttpClient
import com.appodeal.ads.network.HttpError
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers

internal class EventUploader(
    private val url: String,
    private val dataProvider: PayloadProvider
) {

    private val method = HttpClient.Method.POST
    private val json = HttpClient.Json
    /**
     * Twenty seconds covers both building the body and the network call, since both run inside the
     * timeout block.
     */
    private val timeoutMs = 20_000L

    suspend fun upload(events: List<RequestEvent>): Result<JSONObject> = withContext(Dispatchers.IO) {
        // a timed-out request yields null and is reported as a timeout error
        withTimeoutOrNull(timeoutMs) {
            val body = dataProvider.buildEventsJson(events)
            json.enqueue(method, url, body.toString().toByteArray(Charsets.UTF_8)) { rawData ->
                rawData?.let { JSONObject(String(rawData, Charsets.UTF_8)) }
            }
        } ?: HttpError.TimeoutError.asFailure()
    }
}
