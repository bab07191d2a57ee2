package app.config

/**
 * Ids of the questions already played, per level of the question database, kept in the game's
 * settings so later games draw other questions.
 */
class QuestionExcluder(private val prefs: GamePreferences) {

    private fun key(levelInDB: Int) = "excluded_question_ids_$levelInDB"

    fun add(levelInDB: Int, id: Int) {
        val ids = idsString(levelInDB)
        // Appends without a duplicate check: "4,9" plus 12 gives "4,9,12".
        prefs.putString(key(levelInDB), if (ids.isEmpty()) "$id" else "$ids,$id")
    }

    fun clear(levelInDB: Int) = prefs.putString(key(levelInDB), "")

    /** Comma-separated ids, empty when none. */
    fun idsString(levelInDB: Int): String = prefs.getString(key(levelInDB))
}
