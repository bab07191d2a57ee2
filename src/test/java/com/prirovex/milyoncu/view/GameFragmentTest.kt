/*
 * Plays the game screen on a launched MainActivity: each test goes through the splash, presses
 * Play, then injects a question and starts its countdown through GameViewModel, in the same way
 * loading a question would. The tests then click the answer and help buttons and read the per-slot
 * answer states, the help counts and the arguments of the result dialog to check the 50:50, eye,
 * genius and refresh helps, winning, losing, time-out, navigation, demo mode and rebuilding the
 * screen. Question loading after Play throws on the main thread, and a custom handler records that
 * throw in crash, so a test can both assert on it and keep driving the screen.
 */
package com.prirovex.milyoncu.view

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.config.GameConfig
import app.config.GameConfig.HelpTooltip
import app.quiz.Answer
import app.quiz.Question
import app.state.AnswerState.CORRECT
import app.state.AnswerState.DISABLED
import app.state.AnswerState.GONE_ISNOT_EXIST
import app.state.AnswerState.SIMPLE
import app.state.AnswerState.WRONG
import app.viewmodel.GameViewModel
import com.prirovex.milyoncu.view.GameDialogFragment.DialogType
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R
import launcher.AppLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameFragmentTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var game: GameViewModel
    private lateinit var fragment: GameFragment
    /**
     * Holds the last exception that reached the main thread's handler, so tests can assert that
     * one did or did not occur.
     */
    private var crash: Throwable? = null

    @After
    fun restoreHandler() {
        Thread.currentThread().uncaughtExceptionHandler = null
    }

    /**
     * Runs the main looper forward by the given virtual milliseconds; with zero it only runs what
     * is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Start screen, then Play. startGame's coroutine stops at the loader's hidden query; that crash
     * lands where a device's would, in the main thread's uncaught-exception handler.
     */
    private fun play(testMode: Boolean = false) {
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crash = e }
        controller = AppLauncher.launch(testMode)
        activity = controller.get()
        // 2000 ms covers the splash hand-over.
        idle(2000) // the splash hands over to the start screen
        click(R.id.btnPlay)
        idle(1000)
        // The cast fails at once if Play did not open the game screen.
        fragment = shown("FRAG_GAME") as GameFragment
        game = ViewModelProvider(activity)[GameViewModel::class.java]
    }

    /** Sets a question as loadQuestion sets it, then starts the level's countdown (which enables the answers). */
    private fun load(answers: Int, correct: Int, level: Int = 0) {
        game.setCurrentLevel(level)
        game.setCorrectAnswerIndex(correct)
        // Answer i is marked correct exactly when i equals correct, and its text is A followed by
        // the index, for example A2.
        game.question().postValue(Question(1, level + 1, 0, 0, "Q", MutableList(answers) { Answer(it, "A$it", it == correct) }))
        // The timer is reset to the level's duration before resumeProgress, because resuming
        // starts the countdown that enables the answers.
        game.timer().reset(game.levelDuration(level))
        fragment.resumeProgress()
        idle()
    }

    /**
     * Reads four slots even when fewer answers were loaded; a missing slot has the state
     * GONE_ISNOT_EXIST.
     */
    private fun states() = (0..3).map { game.answerStates()[it]!!.value }

    private fun click(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    private fun shown(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)

    private fun gameDialog() = shown("FRAG_DLG_GAME")!!.requireArguments()

    @Test
    fun playReachesTheLoaderAndStopsAtTheHiddenQuery() {
        play()
        // The expected message may sit deep in the cause chain, so every cause is checked.
        assertTrue(generateSequence(crash) { it.cause }.any { it.message == "Hidden strings are not decoded" })
        assertNull(game.questionLoader())
        // All five help tooltips start with a count of 2.
        assertEquals(listOf(2, 2, 2, 2, 2), HelpTooltip.values().map { game.helpCounts()[it]!!.value })
    }

    @Test
    fun fiftyFiftyAndEyeDisableOnlyWrongAnswers() {
        play()
        load(answers = 4, correct = 2)
        click(R.id.btnFiftyFifty)
        // With four answers, 50:50 disables two of the wrong ones and spends one help, from 2 down
        // to 1.
        assertEquals(2, states().count { it == DISABLED })
        assertEquals(SIMPLE, states()[2])
        assertEquals(1, game.helpCounts()[HelpTooltip.FIFTY_FIFTY]!!.value)

        click(R.id.btnEyeShow)
        // The eye then disables the remaining wrong answer, leaving only the correct slot, index
        // 2, enabled.
        assertEquals(listOf(DISABLED, DISABLED, SIMPLE, DISABLED), states())

        // With fewer than four answers 50:50 disables one.
        load(answers = 3, correct = 0)
        // The count is topped up because the first 50:50 spent one.
        game.helpCounts()[HelpTooltip.FIFTY_FIFTY]!!.value = 2
        click(R.id.btnFiftyFifty)
        assertEquals(1, states().count { it == DISABLED })
        // With three answers only one is disabled, and the fourth slot is absent.
        assertEquals(listOf(SIMPLE, GONE_ISNOT_EXIST), listOf(states()[0], states()[3]))
    }

    @Test
    fun helpCountTwoUsesOneSuggestsAnAdZeroDoesNothing() {
        play()
        load(answers = 4, correct = 1)
        val genius = game.helpCounts()[HelpTooltip.GENIUS]!!
        genius.value = 0
        click(R.id.btnGenius)
        // A count of 0 opens nothing at all.
        assertNull(shown("FRAG_DLG_GENIUS"))
        assertNull(shown("FRAG_DLG_REWARDED_AD_SUGGEST"))

        genius.value = 1
        click(R.id.btnGenius)
        assertNotNull(shown("FRAG_DLG_REWARDED_AD_SUGGEST"))
        // A count of 1 offers the rewarded ad instead of spending it, so the count stays at 1.
        assertEquals(1, genius.value)

        genius.value = 2
        click(R.id.btnGenius)
        // A count of 2 spends one and shows the correct answer's letter; index 1 gives B.
        assertEquals("B", shown("FRAG_DLG_GENIUS")!!.requireArguments().getString("answerLetter"))
        assertEquals(1, genius.value)

        // One answer left: the player is told and nothing is spent.
        listOf(0, 2, 3).forEach { game.setAnswerState(it, DISABLED) }
        idle()
        click(R.id.btnRefresh)
        assertNotNull(shown("FRAG_DLG_GENERAL"))
        // With three answers disabled, refresh shows the general dialog and keeps its count at 2.
        assertEquals(2, game.helpCounts()[HelpTooltip.REFRESH]!!.value)
    }

    @Test
    fun wrongAnswerLosesRightAnswerAtTheLastLevelWins() {
        play()
        load(answers = 4, correct = 1, level = 3)
        click(R.id.btnAnswerA)
        // 2500 ms covers the delay before the answer is revealed and the result dialog opens.
        idle(2500)
        assertEquals(listOf(WRONG, CORRECT), states().take(2))
        assertEquals(DialogType.TYPE_LOST, gameDialog().getSerializable("dlgType"))
        // A loss at level 3 passes levelIndex 3 to the dialog.
        assertEquals(3, gameDialog().getInt("levelIndex"))

        load(answers = 4, correct = 1, level = 15) // the 16th and last question
        click(R.id.btnAnswerB)
        idle(2500)
        assertEquals(DialogType.TYPE_WON, gameDialog().getSerializable("dlgType"))
        // A win at level 15, the sixteenth and last, passes levelIndex 16, one past the last
        // index.
        assertEquals(16, gameDialog().getInt("levelIndex"))
    }

    @Test
    fun closingTheGameWhileAnAnswerIsPendingRunsNothingOnTheClosedScreen() {
        play()
        load(answers = 4, correct = 1, level = 2)
        click(R.id.btnAnswerB)
        crash = null
        // The screen is torn down while the reveal is still pending, and the test expects nothing
        // to reach the handler once the delay runs out.
        controller.pause().stop().destroy()
        idle(2500)
        assertNull(crash)
    }

    @Test
    fun countdownRunsOutToTimesUp() {
        play()
        load(answers = 4, correct = 0)
        // The level duration is in seconds, so it is multiplied by 1000 before idling in
        // milliseconds.
        idle(game.levelDuration(0) * 1000L)
        assertEquals(DialogType.TYPE_TIME_END, gameDialog().getSerializable("dlgType"))
    }

    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        // A real down-and-up pair is sent, because the level panel reacts to touches and not to
        // performClick; both events are at 5,5 and 50 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle(500)
    }

    @Test
    fun navigationSoundMenuLevelPanelBackExitAndSignInReminder() {
        play()
        load(answers = 4, correct = 0)
        activity.findViewById<View>(R.id.ivSound)!!.performClick()
        activity.findViewById<View>(R.id.btnMenu)!!.performClick()
        idle()
        assertNotNull(shown("FRAG_DLG_SOUND"))
        assertNotNull(shown("FRAG_DLG_MENU"))

        tap(fragment.binding!!.vGameNavigationPanel.gameInfo) // the level panel slides in
        assertTrue(game.isMenuOpen())
        // While the panel is open, the first back press only closes the panel.
        fragment.getBackArrow().performClick() // back first closes the panel
        idle(500)
        assertFalse(game.isMenuOpen())

        fragment.getBackArrow().performClick()
        idle()
        // A second back press opens the exit dialog.
        assertEquals(DialogType.TYPE_EXIT, gameDialog().getSerializable("dlgType"))

        // Leaving the game while signed out reminds the player to sign in.
        (shown("FRAG_DLG_GAME") as DialogFragment).requireDialog().findViewById<View>(R.id.btnGD1)!!.performClick()
        idle(1000)
        assertNotNull(shown("FRAG_START"))
        assertEquals(
            activity.getString(R.string.txt_greeting_quest),
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString()
        )
    }

    @Test
    fun demoModeMarksTheTrueAnswerWithoutSpendingHelps() {
        play(testMode = true)
        // In demo mode the correct answer is taken from GameConfig.demoCorrectAnswerIndex, not
        // chosen by the test.
        load(answers = 4, correct = GameConfig.demoCorrectAnswerIndex())
        click(R.id.btnRefresh)
        assertEquals(CORRECT, states()[GameConfig.demoCorrectAnswerIndex()])
        click(R.id.btnFiftyFifty)
        assertEquals(WRONG, states()[2])
        // Demo mode marks the answers directly, and the refresh count stays at 2.
        assertEquals(2, game.helpCounts()[HelpTooltip.REFRESH]!!.value)
    }

    @Test
    fun firstGameShowsTheHelpInfoOnceASecondGameDoesNot() {
        play()
        assertNotNull(shown("FRAG_DLG_HELP_INFO"))
        // play launches a new activity with the same preferences, so the shown-once flag is
        // already stored.
        play() // the app started again, same preferences
        assertNull(shown("FRAG_DLG_HELP_INFO"))
    }

    @Test
    fun helpButtonOpensTheHelpInfo() {
        play()
        (shown("FRAG_DLG_HELP_INFO") as DialogFragment).dismiss()
        idle()
        click(R.id.btnHelpInfo)
        assertNotNull(shown("FRAG_DLG_HELP_INFO"))
    }

    @Test
    fun gameScreenRebuiltWithTheLevelPanelOpenShowsThePanel() {
        play()
        // Only the view model's flag is set, so the recreated screen must rebuild the panel and
        // the dark overlay from that flag.
        game.setMenuOpen(true) // the state the panel's open left (a question's resume needs the hidden rows)
        activity = controller.recreate().get()
        idle()
        fragment = shown("FRAG_GAME") as GameFragment
        assertEquals(View.VISIBLE, fragment.binding!!.vLevelPanelContainer.root.visibility)
        assertEquals(View.VISIBLE, fragment.binding!!.lytBlack.visibility)
    }
}
