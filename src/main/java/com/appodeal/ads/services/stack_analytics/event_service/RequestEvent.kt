/*
 * Pairs a stored event's id, used for deletion after upload, with its payload.
 */
package com.appodeal.ads.services.stack_analytics.event_service

data class RequestEvent(val eventId: Long, val payload: Event)
