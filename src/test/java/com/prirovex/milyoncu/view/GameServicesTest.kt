/*
 * Launches MainActivity through AppLauncher, waits out the splash delay, and then answers the
 * sign-in screen the activity starts with a result Intent, to check what the view model loads from
 * it. The helpers share the controller field, which start sets, so start must run before activity,
 * viewModel or answerSignIn is used. A result with an account name gives a current player and an
 * outbox whose record is zero. A result with no extras leaves everything empty, and an error
 * status opens the general dialog. Pushing level points must reach the outbox, the Games
 * leaderboard and achievements, and the saved outbox, and the settings screen's result must sign
 * the player out.
 */
package com.prirovex.milyoncu.view

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.quiz.Level
import app.viewmodel.MainViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.games.Games
import com.google.android.gms.games.achievement.Achievement
import com.google.android.gms.games.leaderboard.LeaderboardVariant
import com.prirovex.milyoncu.model.AccomplishmentsOutbox
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R
import launcher.AppLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Sign-in, the outbox and the Play Games screens, through MainActivity and the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class GameServicesTest {

    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    /**
     * A new ViewModelProvider on the same activity returns the activity's existing MainViewModel,
     * so each read sees the state the activity works with.
     */
    private val viewModel get() = ViewModelProvider(activity)[MainViewModel::class.java]

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start() {
        controller = AppLauncher.launch()
        // Advancing the main looper by the splash duration runs the delayed hand-over, so each
        // test begins on the start screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashFragment.SPLASH_DURATION_MS))
    }

    /** Answers the sign-in screen the activity starts with [result]. */
    private fun answerSignIn(result: Intent) {
        activity.signIn()
        // signIn is expected to start an activity for result; the request is taken from the shadow
        // so that its intent can be echoed back and matched by the activity's result handling.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        // The result handling may post work to the main thread; idling runs it before the
        // assertions read the view model.
        idle()
    }

    /**
     * The general dialog is found by its fragment tag, so a null lookup means no error was shown.
     */
    private fun generalDialogShown() = activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_GENERAL") != null

    @Test
    fun signInThroughTheActivityResultLoadsThePlayerAndItsOutbox() {
        start()
        answerSignIn(Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "Alice"))
        assertEquals("Alice", viewModel.currentPlayer!!.displayName)
        // A newly signed-in player starts with a recorded score of zero.
        assertEquals(0L, viewModel.outbox!!.recordScore.value)
        assertFalse(generalDialogShown())
    }

    @Test
    fun aCancelledSignInShowsNothingAndAFailedOneShowsTheError() {
        start()
        // An empty result Intent, with no account name and no status, counts as cancelled: no
        // dialog and no player.
        answerSignIn(Intent())
        assertFalse(generalDialogShown())
        assertNull(viewModel.currentPlayer)

        // A status carrying NETWORK_ERROR under the "googleSignInStatus" extra makes the result a
        // failure, which opens the general dialog and still leaves no player.
        answerSignIn(Intent().putExtra("googleSignInStatus", Status(CommonStatusCodes.NETWORK_ERROR)))
        assertTrue(generalDialogShown())
        assertNull(viewModel.currentPlayer)
    }

    @Test
    fun bankingALevelPushesScoreAndAchievementsOnceAndSavesTheOutbox() {
        start()
        answerSignIn(Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "Alice"))
        val app = activity.application
        // The Games clients below are keyed on this last signed-in account.
        val account = GoogleSignIn.getLastSignedInAccount(app)!!

        // Each push is followed by idle so that its posted uploads finish before the outbox is
        // read.
        viewModel.pushPointsForLevel(Level(10, 50000, 1, false), 1)
        idle()
        viewModel.pushPointsForLevel(Level(2, 1000, 1, false), 2)
        idle()

        val outbox = viewModel.outbox!!
        // Together the two pushes must leave a record of 52000 and two hard-worker steps; 52000
        // passes the 1000 and 32000 marks but not 1000000, hence the three flag checks.
        assertEquals(52000L, outbox.recordScore.value)
        assertEquals(2, outbox.hardworkerSteps.value)
        assertTrue(outbox.starter.value && outbox.notLosing1000.value && outbox.notLosing32000.value)
        assertFalse(outbox.notLosing1000000.value)
        // Every entry the pushes changed must be marked synced, meaning it was handed to the Games
        // clients.
        listOf(outbox.recordScore, outbox.starter, outbox.notLosing1000, outbox.notLosing32000, outbox.hardworkerSteps)
            .forEach { assertTrue(it.isSynced()) }

        val best = Games.getLeaderboardsClient(app, account).loadCurrentPlayerLeaderboardScore(
            app.getString(R.string.leaderboard_leaderboard), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
        // The all-time public leaderboard score for the player must equal the outbox record,
        // 52000.
        assertEquals(52000L, best.result.get()!!.rawScore)
        val achievements = Games.getAchievementsClient(app, account).load(true).result.get()!!.associateBy { it.achievementId }
        assertEquals(Achievement.STATE_UNLOCKED, achievements[app.getString(R.string.achievement_nonlosing_point_32000)]!!.state)
        // An achievement that was never reported is absent from the loaded list rather than
        // present as locked.
        assertNull(achievements[app.getString(R.string.achievement_nonlosing_point_1000000)])
        assertEquals(2, achievements[app.getString(R.string.achievement_hardworker_2)]!!.currentSteps)

        // Reloading the outbox from preferences under the app id and player id checks that the
        // synced state was saved, not only held in memory.
        val saved = AccomplishmentsOutbox.load(viewModel.preferences, app.getString(R.string.app_id), viewModel.currentPlayer!!.playerId)
        assertEquals(52000L, saved.recordScore.value)
        assertTrue(saved.notLosing32000.isSynced())
    }

    @Test
    fun playGamesSettingsOpenWhenSignedInAndTheirSignOutSignsOut() {
        start()
        answerSignIn(Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "Alice"))
        activity.openGameSettings()
        idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The settings screen returns result code 10001 with no data; the activity must treat this
        // as a sign-out and clear both the player and the outbox.
        shadowOf(activity).receiveResult(request.intent, 10001, null)
        idle()
        assertFalse(viewModel.isSignedIn())
        assertNull(viewModel.currentPlayer)
        assertNull(viewModel.outbox)
    }
}
