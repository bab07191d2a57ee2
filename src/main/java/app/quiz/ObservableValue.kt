package app.quiz

/**
 * A value that observers follow, and that knows whether its last change was pushed to the game
 * service: [damaged] is set by a notified change and cleared by [markSynced].
 * Saved with Gson inside AccomplishmentsOutbox, so only [damaged] is stored from this class.
 */
abstract class ObservableValue {
    var damaged = false

    @Transient
    private var observers: MutableList<(ObservableValue) -> Unit>? = null

    fun addObserver(observer: (ObservableValue) -> Unit) {
        if (observers == null) observers = mutableListOf()
        observers!!.add(observer)
    }

    fun isSynced(): Boolean = !damaged

    fun markSynced() { damaged = false }

    /**
     * @param synced false when the new value still has to be pushed to the game service
     */
    protected fun notifyObservers(synced: Boolean) {
        damaged = !synced
        observers?.forEach { it(this) }
    }
}
