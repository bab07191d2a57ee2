package app.quiz

/**
 * A value that knows whether its last change was pushed to the game service: [damaged] is set by
 * a notified change and cleared by [markSynced]. Nothing in the app registers observers, so a
 * notification only marks the value.
 * Saved with Gson inside AccomplishmentsOutbox, so only [damaged] is stored from this class.
 */
abstract class ObservableValue {
    /**
     * A public var, so Gson stores and restores it; true means the change is not pushed yet.
     */
    var damaged = false

    fun isSynced(): Boolean = !damaged

    fun markSynced() { damaged = false }

    /**
     * @param synced false when the new value still has to be pushed to the game service
     */
    protected fun notifyObservers(synced: Boolean) {
        // true clears damaged and false sets it.
        damaged = !synced
    }
}
