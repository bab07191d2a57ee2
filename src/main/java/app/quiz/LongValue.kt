/*
 * Holds a Long that updateValue only raises, ignoring values not above the current one, and then
 * either notifies the ObservableValue observers or sets silently. setValueNotifying replaces the
 * value with any new value.
 */
package app.quiz

import android.util.Log
import app.config.GameConfig

/**
 * Works as observable value holder-wrapper
 */
class LongValue(value: Long) : ObservableValue() {
    var value = value
        private set

    fun updateValue(newValue: Long,
                    notify: Boolean) {
        if (value < newValue) {
            Log.i(GameConfig.logTagGglGame, "Value set to oldValue = $value newValue = $newValue")
            if (notify)
                setValueNotifying(newValue)
            else
                setValueSilently(newValue) }
    }

    /**
     * Private, so outside code can set the value silently only through updateValue.
     */
    private fun setValueSilently(value: Long) { this.value = value }

    fun setValueNotifying(value: Long) {
        this.value = value
        notifyObservers(false)
    }

    fun value(): Long = value
    fun update(newValue: Long, notify: Boolean) = updateValue(newValue, notify)
}
