/*
 * Wraps a map as an Event and serialises it through JSONObject's map constructor.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import org.json.JSONObject

class EventPayload(override val payload: Map<*, *>) : Event {

    override fun toJson(): JSONObject = JSONObject(payload)
}
