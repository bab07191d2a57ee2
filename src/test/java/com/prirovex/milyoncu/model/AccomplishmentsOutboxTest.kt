/*
 * Checks that AccomplishmentsOutbox round-trips through SharedPreferences under a key built from
 * the app id and the player id, so a saved outbox loads back only for that same player. A stored
 * value that cannot be parsed loads as an empty outbox that counts as synced, and no exception
 * reaches the caller.
 */
package com.prirovex.milyoncu.model

import android.content.Context
import app.config.GameConfig
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccomplishmentsOutboxTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The preferences file named after the package is shared by both tests; Robolectric gives each
     * test a fresh application, so they do not see each other's data.
     */
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)

    @Test
    fun savedOutboxComesBackForTheSamePlayerOnly() {
        val outbox = AccomplishmentsOutbox()
        outbox.recordScore.updateValue(57000, true)
        outbox.starter.update(true)
        outbox.hardworkerSteps.increment()
        // save writes the outbox under the key for this app and player, and it also stores the
        // record score under lastSignedUserRecordScoreKey, as the assertion below shows.
        outbox.save(prefs, "app-id", "player-1")

        val loaded = AccomplishmentsOutbox.load(prefs, "app-id", "player-1")
        assertEquals(57000L, loaded.recordScore.value)
        // A score set with updateValue(..., true) is still unsynced after a reload, so pending
        // uploads survive a restart.
        assertFalse(loaded.recordScore.isSynced())
        assertTrue(loaded.starter.value())
        assertEquals(1, loaded.hardworkerSteps.value)
        assertEquals(57000L, prefs.getLong(GameConfig.lastSignedUserRecordScoreKey, 0))

        // Another player id reads a different key, which gives default values: a score of zero and
        // no starter flag.
        val other = AccomplishmentsOutbox.load(prefs, "app-id", "player-2")
        assertEquals(0L, other.recordScore.value)
        assertFalse(other.starter.value())
    }

    @Test
    fun corruptStoredOutboxGivesAnEmptyOne() {
        // A default FirebaseApp is made to exist before the load that fails, and it is made only
        // if none is registered yet.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        // The key follows the same prefix-appId-playerId pattern that save uses, and the JSON is
        // cut off, so parsing fails.
        prefs.edit().putString("${GameConfig.outboxKeyPrefix}-app-id-player-1", "{\"recordScore\":[").apply()

        val loaded = AccomplishmentsOutbox.load(prefs, "app-id", "player-1")
        assertEquals(0L, loaded.recordScore.value)
        assertEquals(0, loaded.totalScore.value)
        assertTrue(loaded.recordScore.isSynced())
    }
}
