package app.config

/**
 * Question slot (1-based) of a game to its level in the question database: slot n draws from level n.
 */
class IntegerMap : LinkedHashMap<Int, Int>() {
    init {
        // Keys 1 to 16 in insertion order, each mapped to itself.
        for (slot in 1..GameConfig.questionCount) put(slot, slot)
    }
}
