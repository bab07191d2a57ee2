/*
 * Wraps a private preferences file: a missing key reads as an empty string, and writes use apply,
 * which does not wait for the disk.
 */
package app.config

import android.content.Context

/**
 * The game's own settings file.
 */
class GamePreferences(context: Context) {
    private val prefs = context.getSharedPreferences("game_preferences", Context.MODE_PRIVATE)

    fun getString(key: String): String = prefs.getString(key, "")!!

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
}
