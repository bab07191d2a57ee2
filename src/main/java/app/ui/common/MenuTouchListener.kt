/*
 * Sends every touch to a GestureDetector. A fling that is mainly horizontal and covers at least
 * 100 px moves the level panel through the fragment. A single tap goes to onTap, which is empty
 * here so subclasses can override it.
 */
package app.ui.common

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.viewmodel.GameViewModel
import com.prirovex.milyoncu.view.GameFragment
import kotlin.math.abs

private const val SWIPE_MIN_DISTANCE = 100

/**
 * Touch listener of the game screen: a horizontal swipe opens (to the left) or closes (to the
 * right) the level panel; a tap calls [onTap].
 */
open class MenuTouchListener(private val fragment: GameFragment, protected val gameViewModel: GameViewModel) :
    View.OnTouchListener {

    private val detector = GestureDetector(fragment.requireContext(), object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down lets the detector receive the rest of the gesture, so taps and
        // flings can be reported.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onTap()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // When the start event is missing, dx is 0, so the fling is rejected.
            val dx = e2.x - (e1?.x ?: e2.x)
            // For example, dx -150 with velocityX 800 and velocityY 300 passes; a dx of 60, or a
            // fling whose vertical speed is greater, returns false.
            if (abs(dx) < SWIPE_MIN_DISTANCE || abs(velocityX) < abs(velocityY)) return false
            // A left swipe (dx below 0) passes true and a right swipe passes false.
            fragment.setMenuPosition(dx < 0)
            return true
        }
    })

    open fun onTap() {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
