package app.event

/**
 * One-shot event for LiveData: the content is handed out once, later reads give null.
 */
class ResourceEvent<T>(private val content: T) {
    private var handled = false

    /**
     * Only the first call returns the content; every later call returns null.
     */
    fun content(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
