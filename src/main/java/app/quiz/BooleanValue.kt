package app.quiz

/**
 * Works as observable value holder-wrapper
 */
class BooleanValue(value: Boolean) : ObservableValue() {
    var value = value
        private set

    fun value(): Boolean = value

    /**
     * Sets the value and notifies observers; the value then waits to be synced.
     */
    fun update(newValue: Boolean) {
        value = newValue
        // false marks the value damaged, so isSynced stays false until markSynced.
        notifyObservers(false)
    }

    /**
     * Sets the value without notifying, e.g. a value read back from the game service.
     */
    fun updateLocalOnly(newValue: Boolean) {
        // damaged is left as it was.
        value = newValue
    }
}
