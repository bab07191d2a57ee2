/*
 * Keeps a player's achievement progress and scores, stored as one JSON string in
 * SharedPreferences. `save` writes the whole object with Gson under a key built from the app id
 * and player id. It also copies the record score to a second key that does not depend on those
 * ids. `load` reads the same key back, and falls back to a fresh default instance when nothing is
 * stored or the JSON cannot be parsed.
 */
package com.prirovex.milyoncu.model

import android.content.SharedPreferences
import app.config.GameConfig
import app.quiz.BooleanValue
import app.quiz.IntValue
import app.quiz.LongValue
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class AccomplishmentsOutbox() {

    /**
     * Gson serializes every field through reflection, so renaming a field changes the stored JSON,
     * and older saved data would no longer fill it.
     */
    var totalScore = IntValue(0)
    var recordScore = LongValue(0)
    var starter = BooleanValue(false)
    var notLosing1000 = BooleanValue(false)
    var notLosing32000 = BooleanValue(false)
    var notLosing1000000 = BooleanValue(false)
    var hardworkerSteps = IntValue(0)

    fun save(
        prefs: SharedPreferences,
        appId: String,
        playerId: String,
    ) {
        // The whole object is written as one string, so partial updates are not possible: the
        // caller changes fields and then saves everything.
        val gson = Gson()
        val json = gson.toJson(this)
        prefs.edit().putString(keyFor(appId, playerId), json).apply()
        // This is a separate edit from the one above, so the two writes are committed
        // independently, and `apply` commits each one asynchronously.
        prefs.edit()
            .putLong(GameConfig.instance.lastSignedUserRecordScoreKey, recordScore.value).apply()
    }

    override fun toString(): String {

        var s = ""

        s += "MEasyMode = ${recordScore.value} ${recordScore.damaged}\n"
        s += "achStarter = ${starter.value} ${starter.damaged}\n"
        s += "achNotLosing1000 = ${notLosing1000.value} ${notLosing1000.damaged}\n"
        s += "achNotLosing32000 = ${notLosing32000.value} ${notLosing32000.damaged}\n"
        s += "achNotLosing1000000 = ${notLosing1000000.value} ${notLosing1000000.damaged}\n"
        s += "achHardworkerSteps = ${hardworkerSteps.value} ${hardworkerSteps.damaged}\n"

        return s
    }

    companion object {
        private const val TOTAL_SCORE_KEY = "total_score"
        private const val RECORD_SCORE_KEY = "record_score"
        private const val SAMPLE_TEST_KEY = "sample_test"

        /**
         * For example, prefix "outbox", appId "a" and playerId "p" give the key "outbox-a-p", so
         * each app and player pair gets its own stored object.
         */
        private fun keyFor(appId: String, playerId: String): String =
            "${GameConfig.instance.outboxKeyPrefix}-$appId-$playerId"

        fun load(
            prefs: SharedPreferences,
            appId: String,
            playerId: String,
        ): AccomplishmentsOutbox {
            val gson = Gson()
            var accomplishmentsOutbox = AccomplishmentsOutbox()
            try {
                // If nothing is stored under the key, the default is the JSON of a new instance,
                // so parsing still succeeds and returns all-zero, all-false values.
                accomplishmentsOutbox = gson.fromJson(
                    prefs.getString(
                        keyFor(appId, playerId),
                        gson.toJson(AccomplishmentsOutbox())
                    ),
                    AccomplishmentsOutbox::class.java
                )
            } catch (e: JsonSyntaxException) {
                // Malformed JSON is reported to Crashlytics rather than rethrown, and the default
                // instance created above is returned instead.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return accomplishmentsOutbox!!
        }

    }
}
