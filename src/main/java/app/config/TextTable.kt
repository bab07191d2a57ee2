package app.config

/**
 * Indexed table of the app's hidden texts. The table is kept hidden and is not decoded here.
 */
object TextTable {
    /**
     * Always throws; no index gives a text.
     */
    fun textAt(index: Int): String =
        throw UnsupportedOperationException("Hidden strings are not decoded (text $index)")
}
