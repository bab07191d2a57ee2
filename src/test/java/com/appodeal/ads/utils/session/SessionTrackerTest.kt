/*
 * Drives SessionTracker through activity resume and pause events on AppContextProvider, under a
 * virtual coroutine clock and Robolectric's system clock. It checks that a session starts, is
 * restamped or replaced depending on the reporter's reset delay, and is trimmed to the reporter's
 * session limit. A second test works through the derived averages of SessionInfo and the JSON keys
 * written by SessionJsonBuilder. The order of the posted events matters, because each step reads
 * the session that the previous step left behind.
 */
package com.appodeal.ads.utils.session

import android.app.Activity
import com.appodeal.ads.context.AppContextProvider
import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.modules.common.internal.context.ActivityProvider.State
import com.appodeal.ads.storage.AppStorage
import java.lang.ref.WeakReference
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SessionTrackerTest {

    @Test
    fun startsRestampsTrimsAndCheckpointsSessions() = runTest {
        // Main is bound to the test scheduler, so work the tracker sends to Main runs only when
        // runCurrent or advanceTimeBy is called.
        Dispatchers.setMain(StandardTestDispatcher(testScheduler))
        // The reporter shares backgroundScope with the tracker, so its flows and delays run on the
        // same virtual clock and are cancelled when runTest ends.
        val reporter = SessionReporterImpl(backgroundScope)
        val tracker = SessionTracker(
            backgroundScope, AppContextProvider, SessionRegistry(SessionsRepository(AppStorage)), reporter
        )
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // The resumed activity reference is set before the state is posted, so the tracker sees
        // the matching foreground activity when it handles the event. Passing null models the app
        // with nothing resumed.
        fun TestScope.post(state: State, resumed: Activity?) {
            AppContextProvider.reference = resumed?.let(::WeakReference)
            AppContextProvider.events.post(state)
            runCurrent()
        }
        assertNull(tracker.currentSession())
        // start only subscribes, and runCurrent lets that subscription run before the first event
        // is posted, so the resume event is not missed.
        tracker.start()
        runCurrent()

        post(State.Resumed(WeakReference(activity)), activity)
        // Robolectric's clock is what the uptime figure is measured with, so five seconds here
        // becomes the 5000 ms asserted below.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        // reading checkpoints the running session
        val first = tracker.currentSession()!!
        assertEquals(1, first.activeSession.sessionId)
        assertEquals(5000, first.activeSession.sessionUptimeMonoMs)
        assertEquals(1, first.appTimes.sessionsCount)

        // back within the reset delay: same session, restamped
        post(State.Paused(WeakReference(activity)), null)
        // The test relies on seven seconds being shorter than the reset delay, so the next resume
        // keeps session 1.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(7))
        post(State.Resumed(WeakReference(activity)), activity)
        val restamped = tracker.currentSession()!!.activeSession
        assertEquals(1, restamped.sessionId)
        // Uptime stays at 5000 because the paused seven seconds are not added and no time passes
        // after the resume.
        assertEquals(5000, restamped.sessionUptimeMonoMs)

        // away longer than the reset delay: a new session, the old one kept as previous
        post(State.Paused(WeakReference(activity)), null)
        // This moves only the coroutine clock, one millisecond past the reset delay, so the
        // delayed reset fires and the next resume opens session 2.
        advanceTimeBy(reporter.resetDelayMs() + 1)
        post(State.Resumed(WeakReference(activity)), activity)
        val second = tracker.currentSession()!!
        assertEquals(2, second.activeSession.sessionId)
        assertEquals(listOf(1), second.previousSessions.map { it.sessionId })
        assertEquals(2, second.appTimes.sessionsCount)

        // Lowering the limit to zero makes the registry drop every kept previous session once
        // runCurrent has delivered the new value.
        reporter.maxSessionsFlow.value = 0
        runCurrent()
        assertEquals(emptyList<Session>(), tracker.currentSession()!!.previousSessions)
        Dispatchers.resetMain()
    }

    @Test
    fun figuresAndJson() {
        val paused = Session(7, "uuid-7", 100, 50, 3000, 2000, 0, 0, 4)
        val info = SessionInfo(SessionSnapshot(13000, 13000, 3), paused, emptyList())
        // 13000 ms of app uptime over 3 sessions gives 4333 after integer division.
        assertEquals(4333, info.averageAppUptimeMonoMs)
        assertEquals(0, info.resumedElapsedMonoMs)
        // With zero sessions the average is 0 rather than a division by zero.
        assertEquals(0, info.copy(appTimes = SessionSnapshot(10, 10, 0)).averageAppUptimeMs)

        // The JSON carries the session's uuid, its uptime and its start timestamp, taken from the
        // fields the Session constructor was given above.
        val json = jsonObject(SessionJsonBuilder(paused))
        assertEquals("uuid-7", json.getString("session_uuid"))
        assertEquals(2000, json.getLong("session_uptime_m"))
        assertEquals(100, json.getLong("session_start_ts"))
    }
}
