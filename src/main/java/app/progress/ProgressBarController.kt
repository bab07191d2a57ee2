package app.progress

import android.os.Handler
import android.os.Looper
import app.timer.TimerListener
import app.viewmodel.GameViewModel

/**
 * Countdown of one question, in seconds. Each second the seconds left are set into the game
 * view model's progress; at zero the listener's finish runs.
 */
class ProgressBarController(private val gameViewModel: GameViewModel) {

    private val handler = Handler(Looper.getMainLooper())
    private var listener: TimerListener? = null
    private var remaining = 0L

    private val tick = object : Runnable {
        override fun run() {
            // Clamped at zero, so no tick ever shows negative seconds.
            remaining = (remaining - TICK).coerceAtLeast(0)
            gameViewModel.progressLive.value = progress()
            // At zero no further tick is posted, so finish runs once per countdown.
            if (remaining > 0) handler.postDelayed(this, TICK) else listener?.finish()
        }
    }

    /** Starts a full countdown of [seconds]; without a listener the last one is kept. */
    fun start(seconds: Int, timerListener: TimerListener? = listener) {
        reset(seconds)
        resume(timerListener)
    }

    /** Continues from the time left. */
    fun resume(timerListener: TimerListener?) {
        listener = timerListener
        // Removing first keeps a single tick chain; a second resume would otherwise tick twice a
        // second.
        handler.removeCallbacks(tick)
        timerListener?.onStart()
        handler.postDelayed(tick, TICK)
    }

    /** Stops and sets the full time of [seconds] without starting. */
    fun reset(seconds: Int) {
        handler.removeCallbacks(tick)
        // Seconds to milliseconds: 30 gives 30000.
        remaining = seconds * TICK
        gameViewModel.progressLive.postValue(progress())
    }

    fun pause() {
        handler.removeCallbacks(tick)
    }

    fun end() {
        handler.removeCallbacks(tick)
        // After end, start without a listener counts down with no finish callback.
        listener = null
    }

    fun remainingMillis(): Long = remaining

    /** Seconds left, rounded up. */
    fun progress(): Int = ((remaining + TICK - 1) / TICK).toInt()

    companion object {
        private const val TICK = 1000L
    }
}
