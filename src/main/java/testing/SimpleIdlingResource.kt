package testing

import androidx.test.espresso.IdlingResource

/**
 * Idling resource of the UI tests (test mode): busy until setIdle(true).
 */
class SimpleIdlingResource(private val name: String) : IdlingResource {
    @Volatile
    private var idle = true
    private var callback: IdlingResource.ResourceCallback? = null

    fun setIdle(isIdle: Boolean) {
        idle = isIdle
        if (isIdle) callback?.onTransitionToIdle()
    }

    override fun getName(): String = name

    override fun isIdleNow(): Boolean = idle

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {
        this.callback = callback
    }
}
