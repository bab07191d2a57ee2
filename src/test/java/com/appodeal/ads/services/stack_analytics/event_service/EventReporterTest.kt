package com.appodeal.ads.services.stack_analytics.event_service

import android.content.Context
import com.appodeal.ads.modules.common.internal.data.ApplicationData
import com.appodeal.ads.modules.common.internal.data.DeviceData
import com.appodeal.ads.modules.common.internal.data.UserPersonalData
import com.appodeal.ads.modules.common.internal.log.LogEvent
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventReporterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    @Volatile private var online = false

    private val device = object : DeviceData {
        override val isConnected get() = online
        override val timeStamp = 1_700_000_000L
    }
    private val app = object : ApplicationData {
        override val uptime = 5000L
        override val uptimeMono = 4000L
        override val sessionUuid = "session-1"
        override val sdkVersion = "3.0.0"
        override val sdkKey = "app-key"
        override val frameworkName = null
        override val frameworkVersion = null
        override val pluginVersion = null
        override val segmentId = -1L
    }
    private val user = object : UserPersonalData {
        override val ifa = "ifa-1"
        override val cachedToken = null
        override val extraData = null
        override fun wasAdIdGenerated() = false
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun storesEventsAtItsLevelAndPostsTheNewestBatchOnceOnline() {
        val bodies = LinkedBlockingQueue<JSONObject>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/events") { exchange ->
                bodies += JSONObject(exchange.requestBody.readBytes().decodeToString())
                exchange.sendResponseHeaders(200, 2)
                exchange.responseBody.use { it.write("{}".toByteArray()) }
            }
            start()
        }
        // opened first: a report tried before the store opens finds no events to send
        val store = SQLiteEventStore().apply { open(context) {} }
        val url = "http://127.0.0.1:${server.address.port}/events"
        val reporter = EventReporter(context, PayloadProvider(context, device, app, user), url, 2, 0, "debug", store)

        // more verbose than the reporter's level: not stored
        reporter.addEvent(LogEvent("verbose", "ignored", null, "verbose"))
        // offline: stored past reportSize, nothing sent
        for (i in 1..3) {
            reporter.addEvent(LogEvent("k$i", "event$i", "m$i", "debug"))
            waitUntil { store.size() == i.toLong() }
        }
        assertNull(bodies.poll(300, TimeUnit.MILLISECONDS))

        online = true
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
        server.stop(0)
    }
}
