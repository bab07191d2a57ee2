package com.appodeal.ads.context

import android.app.Activity
import com.appodeal.ads.modules.common.internal.context.ActivityProvider.State
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ActivityLifecycleTrackerTest {

    @Test
    fun tracksTheResumedActivityAndPostsItsStates() = runTest {
        val application = RuntimeEnvironment.getApplication()
        val tracker = ActivityLifecycleTracker(AppContextProvider)
        application.registerActivityLifecycleCallbacks(tracker)
        val states = mutableListOf<State>()
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { AppContextProvider.activityFlow.toList(states) }

        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(controller.get(), AppContextProvider.resumedActivity)
        controller.pause()
        assertNull(AppContextProvider.resumedActivity)
        controller.destroy()
        application.unregisterActivityLifecycleCallbacks(tracker)
        assertEquals(listOf("Resumed", "Paused", "Destroyed"), states.map { it::class.simpleName })

        ActivityEventRelay.setEnabled(true)
        ActivityEventRelay.setActivity(controller.get())
        assertSame(controller.get(), ContextEventsHolder.getEvents().activity?.get())
        assertEquals(0, ActivityStateHolder.getState().value)
    }
}
