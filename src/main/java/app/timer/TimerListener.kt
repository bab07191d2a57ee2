package app.timer

/**
 * Events of the question countdown.
 */
interface TimerListener {
    /**
     * onStart runs on every start and resume; finish runs once the countdown reaches zero.
     */
    fun onStart()
    fun finish()
}
