package com.appodeal.ads.services.stack_analytics.event_service

import android.content.Context
import com.appodeal.ads.modules.common.internal.log.LogEvent
import java.util.concurrent.TimeUnit
import launcher.EventServer
import launcher.HostApp
import launcher.HostDevice
import launcher.HostUser
import launcher.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventReporterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val device = HostDevice(online = false)

    @Test
    fun storesEventsAtItsLevelAndPostsTheNewestBatchOnceOnline() {
        val server = EventServer()
        val bodies = server.bodies
        // opened first: a report tried before the store opens finds no events to send
        val store = SQLiteEventStore().apply { open(context) {} }
        val reporter = EventReporter(context, PayloadProvider(context, device, HostApp, HostUser), server.url, 2, 0, "debug", store)

        // more verbose than the reporter's level: not stored
        reporter.addEvent(LogEvent("verbose", "ignored", null, "verbose"))
        // offline: stored past reportSize, nothing sent
        for (i in 1..3) {
            reporter.addEvent(LogEvent("k$i", "event$i", "m$i", "debug"))
            waitUntil { store.size() == i.toLong() }
        }
        assertNull(bodies.poll(300, TimeUnit.MILLISECONDS))

        device.online = true
        reporter.addEvent(LogEvent("k4", "event4", null, "debug"))
        val body = bodies.poll(10, TimeUnit.SECONDS)!!
        val events = body.getJSONArray("events")
        assertEquals(listOf("k4", "k3"), (0 until events.length()).map { events.getJSONObject(it).getString("key") })
        assertEquals("session-1", events.getJSONObject(0).getString("session_uuid"))
        val appodeal = body.getJSONObject("appodeal")
        assertEquals("app-key", appodeal.getString("app_key"))
        assertEquals(context.packageName, appodeal.getString("package"))
        // the sent events are deleted, the older ones stay
        waitUntil { store.size() == 2L }
        assertEquals(listOf("k2", "k1"), store.getEvents(10).map { it.payload.payload["key"] })
        server.stop()
    }
}
