package com.appodeal.ads.services.stack_analytics.event_service

import android.content.Context
import org.json.JSONObject

/** A stored analytics event: its key/value payload and the JSON sent for it. */
interface Event {
    val payload: Map<*, *>

    fun toJson(): JSONObject
}

/** Runs once the event store has opened. */
fun interface StorageCheckAction {
    fun invoke()
}

/** The event store the reporter writes to and reports from. */
interface EventStore {
    fun open(context: Context, after: StorageCheckAction)
    fun addEvent(payload: EventPayload)
    fun removeAllEvents(): Boolean
    /**
     * Requires an ArrayList rather than a List, so callers holding another list type must copy it.
     */
    fun removeEvents(ids: ArrayList<Long>): Boolean
    fun getEvents(limit: Long): List<RequestEvent>
    fun size(): Long
}
