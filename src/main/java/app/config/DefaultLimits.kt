package app.config

/**
 * Fixed limits of a game.
 */
object DefaultLimits {
    /** Timer limit in seconds for the question bands 0-4, 5-9 and 10-15. */
    val progressLimits = intArrayOf(30, 45, 60)

    /** Row limit of the test mode question list. */
    fun maxQuestions(): Int = 50
}
