package app.viewmodel

import android.os.Looper
import app.timer.TimerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameViewModelTest {

    private val vm = GameViewModel(RuntimeEnvironment.getApplication())

    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun checkpointLevelForEachLevelIndex() {
        assertEquals(
            listOf(0, 0, 7000, 7000, 50000, 350000, 1000000),
            listOf(0, 3, 4, 7, 8, 12, 16).map { vm.getCheckpointLevel(it).value }
        )
    }

    @Test
    fun timerLimitPerQuestionCountsDownPausesAndEnds() {
        assertEquals(listOf(30, 30, 45, 45, 60, 60), listOf(0, 4, 5, 9, 10, 15).map { vm.levelDuration(it) })

        var finished = false
        val listener = object : TimerListener {
            override fun onStart() {}
            override fun finish() { finished = true }
        }
        vm.timer().start(vm.levelDuration(0), listener)
        advance(29)
        assertEquals(1, vm.progress().value)
        vm.pauseTimer()
        advance(10)
        assertFalse(finished)
        vm.timer().resume(listener)
        advance(1)
        assertTrue(finished)
        assertEquals(0L, vm.timer().remainingMillis())
    }
}
