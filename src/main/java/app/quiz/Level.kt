/*
 * Describes a level's point value and speed multiplier, and how they are shown and combined.
 */
package app.quiz

import app.config.TextTable

/**
 * Level.
 */
data class Level(val index: Int,
                 val value: Int,
                 val speedX: Int,
                 val isGoldLevel: Boolean) {
    val displayText: String get() {
        val builder = StringBuilder()
        // The multiplier prefix appears only above 1.
        if (speedX > 1)
            builder.append("$speedX${TextTable.textAt(215)} ")
        builder.append("$value")
        return builder.toString()
    }
    /**
     * For value 100 and speedX 2 this gives 200.
     */
    val total: Int get() = value * speedX
}
