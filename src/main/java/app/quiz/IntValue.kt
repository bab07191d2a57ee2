/*
 * Holds an Int whose changes through setValueNotifying or increment are reported to the observers
 * of the ObservableValue base. updateValue only ever raises the value, and the caller chooses
 * whether to notify.
 */
package app.quiz

import android.util.Log
import app.config.GameConfig

/**
 * Works as observable value holder-wrapper
 */
class IntValue(value: Int) : ObservableValue() {
    var value = value
        private set

    fun increment() { setValueNotifying(value + 1) }

    fun updateValue(newValue: Int,
                    notify: Boolean) {
        // Equal or lower values are ignored, e.g. value 5 with newValue 3 stays 5 and nothing is
        // logged.
        if (value < newValue) {
            Log.i(GameConfig.logTagGglGame, "Value set to oldValue = $value newValue = $newValue")
            if (notify)
                setValueNotifying(newValue)
            else
                setValueSilently(newValue) }
    }

    fun setValueNotifying(newValue: Int) {
        value = newValue
        notifyObservers(false)
    }

    fun setValueSilently(newValue: Int) {
        value = newValue
    }

    fun value(): Int = value
    fun update(newValue: Int, notify: Boolean) = updateValue(newValue, notify)
    fun updateLocalOnly(newValue: Int) = setValueSilently(newValue)
}
