/*
 * Exercises GameDialogFragment as MainViewModel.showGameDialog opens it on a freshly launched
 * MainActivity, through its view bindings, and covers the won, lost, exit and time-based flows.
 * The helpers launch the app, open the dialog by type and level, switch connectivity, press back
 * and collect GameViewModel.uiState, so the tests can check points, button labels, the bonus and
 * second-chance ads, banking to the outbox and the question report. Two view models are shared by
 * the dialog and the screens, and both are read from the activity each time. The tests that start
 * a real game install a silent uncaught-exception handler, because loading the question throws on
 * the main thread.
 */
package com.prirovex.milyoncu.view

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.config.GameConfig
import app.quiz.Answer
import app.quiz.Question
import app.ui.binding.CvGameDlgBtnBinding
import app.ui.binding.GameDlgBinding
import app.ui.binding.QuestionFeedbackDlgBinding
import app.viewmodel.GameViewModel
import app.viewmodel.MainViewModel
import com.prirovex.milyoncu.view.GameDialogFragment.DialogType
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import launcher.AppLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The result dialog as MainViewModel.showGameDialog opens it through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class GameDialogFragmentTest {

    private lateinit var activity: MainActivity
    /**
     * Both getters resolve against whichever activity the last launch stored, so they must not be
     * read before a launch.
     */
    private val mainVm get() = ViewModelProvider(activity)[MainViewModel::class.java]
    private val gameVm get() = ViewModelProvider(activity)[GameViewModel::class.java]

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun restoreHandler() {
        // Removes any handler a test installed, so a crash in a later test is not swallowed.
        Thread.currentThread().uncaughtExceptionHandler = null
    }

    /**
     * Signed in, then Play: the game screen's question load stops at the loader's hidden query, a
     * crash that lands in the main thread's uncaught-exception handler as on a device.
     */
    private fun playSignedIn() {
        // The exception thrown while the question loads is swallowed here, so the test can go on
        // using the activity after Play.
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, _ -> }
        activity = AppLauncher.launch().get()
        // Waits out the splash so the start screen with the Play button is showing before sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashFragment.SPLASH_DURATION_MS))
        activity.signIn()
        val request = shadowOf(activity).nextStartedActivityForResult
        // A result carrying the account name Alice is taken as a successful sign-in, which gives
        // the outbox a player to bank points for.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "Alice"))
        play()
    }

    private fun play() {
        activity.findViewById<View>(R.id.btnPlay)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    }

    private fun startShown() = activity.supportFragmentManager.findFragmentByTag("FRAG_START")?.isVisible == true

    /**
     * Every call launches a new activity, so the view models and dialogs from any earlier call are
     * left behind.
     */
    private fun open(type: DialogType, level: Int, testMode: Boolean = false): GameDialogFragment {
        activity = AppLauncher.launch(testMode).get()
        mainVm.showGameDialog(type, level)
        idle()
        return dialog("FRAG_DLG_GAME") as GameDialogFragment
    }

    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)

    /**
     * The binding is taken from the dialog's root view, because both halves of the dialog,
     * gameDlgFirst and gameDlgSecond, sit under it.
     */
    private fun views(frag: GameDialogFragment) = GameDlgBinding.bind(frag.getDialogRoot())

    private fun name(btn: View) = CvGameDlgBtnBinding.bind(btn as ViewGroup).buttonNameText.text.toString()

    private fun back(frag: DialogFragment) {
        // Only ACTION_DOWN is sent, which is enough for the dialog's key handling to act.
        frag.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
    }

    /**
     * Searches the view tree depth first for a TextView with exactly this text, for messages that
     * have no known id.
     */
    private fun shows(root: View, text: String): Boolean =
        (root is TextView && root.text.toString() == text) ||
            (root is ViewGroup && (0 until root.childCount).any { shows(root.getChildAt(it), text) })

    private fun online() {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun offline() {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null capabilities make the active network read as having no connection at all.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
    }

    private fun states(): MutableList<Any> {
        val list = mutableListOf<Any>()
        // Main.immediate starts the collector at once, so a state emitted by the next click is
        // recorded without idling first.
        CoroutineScope(Dispatchers.Main.immediate).launch { gameVm.uiState.collect { list.add(it) } }
        return list
    }

    @Test
    fun wonScreenShowsCheckpointPointsAndBonusDoublesThemThroughTheFallbackAd() {
        val frag = open(DialogType.TYPE_WON, 8)
        val b = views(frag).gameDlgFirst
        // At level 8 a win pays the checkpoint level's total, and the doubling below is checked
        // against this figure.
        val total = gameVm.getCheckpointLevel(8).total
        assertEquals(activity.getString(R.string.txt_winner), b.statusText.text.toString())
        assertEquals(activity.getString(R.string.btn_home), name(b.vBtnsHolder.gameButton1))
        assertEquals(activity.getString(R.string.btn_new_game), name(b.vBtnsHolder.gameButton2))
        assertEquals(total.toString(), b.lytEarned.pointsText.text.toString())
        assertEquals(View.VISIBLE, b.vBtnsHolder.btnBonus.visibility)

        // No rewarded video fills; online, the fallback interstitial is tried and the bonus is granted.
        online()
        // No rewarded video fills here, so the bonus first offers the suggestion dialog, whose
        // second button tries the fallback interstitial.
        b.vBtnsHolder.btnBonus.performClick()
        idle()
        val suggest = dialog("FRAG_DLG_REWARDED_AD_SUGGEST") as RewardedAdSuggestDialog
        suggest.requireView().findViewById<View>(R.id.btn2)!!.performClick()
        idle()
        // A granted bonus doubles the shown points in place.
        assertEquals((total * 2).toString(), views(frag).gameDlgFirst.lytEarned.pointsText.text.toString())
        // The bonus button is then disabled, so points can be doubled only once per dialog.
        assertFalse(views(frag).gameDlgFirst.vBtnsHolder.btnBonus.isEnabled)
    }

    @Test
    fun bonusOfflineOnlyTellsToConnectAndBonusIsHiddenBelowLevelFour() {
        val frag = open(DialogType.TYPE_WON, 3)
        // At level 3 the bonus button is GONE, but calling showDoublePointsAd directly still runs
        // the ad path.
        assertEquals(View.GONE, views(frag).gameDlgFirst.vBtnsHolder.btnBonus.visibility)
        offline()
        frag.showDoublePointsAd()
        idle()
        val text = activity.getString(R.string.txt_message_ad_need_an_internet_connection) + " " +
            activity.getString(R.string.txt_fail_internet_connection)
        // Offline, the only reply is a message that joins the ad text and the connection text with
        // a space.
        assertTrue(shows(frag.dialog!!.window!!.decorView, text))
    }

    @Test
    fun exitScreenShowsCurrentAndEarnedPointsAndContinueResumesTheGame() {
        val frag = open(DialogType.TYPE_EXIT, 0)
        val b = views(frag).gameDlgFirst
        assertEquals(activity.getString(R.string.txt_do_you_want_exit), b.statusText.text.toString())
        assertEquals(activity.getString(R.string.cmnd_verb_btn_end), name(b.vBtnsHolder.gameButton1))
        // The exit screen shows the total of level 0 as the current points.
        assertEquals(gameVm.getLevelAt(0).total.toString(), b.lytCurrent.currentText.text.toString())
        val emitted = states()
        b.vBtnsHolder.gameButton2.performClick()
        idle()
        // GameUiStateResume is a single object, so an identity check is enough to find it among
        // the emitted states.
        assertTrue(emitted.any { it === GameViewModel.GameUiStateResume })
        assertNull(dialog("FRAG_DLG_GAME"))
    }

    @Test
    fun newGameBanksTheGameAndEmitsFinish() {
        val frag = open(DialogType.TYPE_LOST, 5)
        val before = mainVm.interstitialCount
        val emitted = states()
        views(frag).gameDlgFirst.vBtnsHolder.gameButton2.performClick()
        idle()
        assertTrue(emitted.any { it === GameViewModel.GameUiStateStart })
        // New game emits GameUiStateStart and counts one interstitial step, here a lost game at
        // level 5.
        assertEquals(before + 1, mainVm.interstitialCount)
        assertNull(dialog("FRAG_DLG_GAME"))
    }

    @Test
    fun backKeyClosesOnlyTheExitScreenAndRestoresTheMinimisedView() {
        val frag = open(DialogType.TYPE_LOST, 5)
        // Back on a lost dialog does nothing, and the dialog stays open.
        back(frag)
        assertNotNull(dialog("FRAG_DLG_GAME"))

        views(frag).gameDlgFirst.btnMinimize.root.performClick()
        assertEquals(View.VISIBLE, views(frag).gameDlgSecond.root.visibility)
        assertEquals(View.GONE, views(frag).gameDlgFirst.root.visibility)
        // When the dialog is minimised, back restores the first view rather than closing the
        // dialog.
        back(frag)
        assertEquals(View.VISIBLE, views(frag).gameDlgFirst.root.visibility)
        views(frag).gameDlgFirst.btnMinimize.root.performClick()
        views(frag).gameDlgSecond.backButton.performClick()
        // The second view's own back button hides that view.
        assertEquals(View.GONE, views(frag).gameDlgSecond.root.visibility)

        val exit = open(DialogType.TYPE_EXIT, 5)
        back(exit)
        // On the exit dialog, back dismisses it.
        assertNull(dialog("FRAG_DLG_GAME"))
    }

    @Test
    fun testModeShowsTheFixedWinScreen() {
        // In test mode a lost dialog still shows the fixed winner screen with
        // GameConfig.prizeValue as its points.
        val frag = open(DialogType.TYPE_LOST, 5, testMode = true)
        val b = views(frag).gameDlgFirst
        assertEquals(activity.getString(R.string.txt_winner), b.statusText.text.toString())
        assertEquals(GameConfig.prizeValue, b.lytEarned.pointsText.text.toString())
    }

    @Test
    fun homeBanksTheCheckpointAndTakePointsTheCurrentLevelThenBothGoBackToTheStartScreen() {
        playSignedIn()
        mainVm.showGameDialog(DialogType.TYPE_LOST, 10)
        idle()
        views(dialog("FRAG_DLG_GAME") as GameDialogFragment).gameDlgFirst.vBtnsHolder.gameButton1.performClick()
        idle()
        // Home after a loss at level 10 banks the checkpoint total into the outbox's record score.
        val home = gameVm.getCheckpointLevel(10).total.toLong()
        assertEquals(home, mainVm.outbox!!.recordScore.value)
        assertTrue(startShown())

        play()
        mainVm.showGameDialog(DialogType.TYPE_EXIT, 6)
        idle()
        val take = views(dialog("FRAG_DLG_GAME") as GameDialogFragment).gameDlgFirst.vBtnsHolder.gameButton1
        assertEquals(activity.getString(R.string.cmnd_verb_btn_take_points), name(take))
        take.performClick()
        idle()
        // Take points at level 6 adds that level's total to the banked sum; for example, a banked
        // h plus a level total t gives h + t.
        assertEquals(home + gameVm.getLevelAt(6).total, mainVm.outbox!!.recordScore.value)
        assertTrue(startShown())
    }

    @Test
    fun suggestionOkClosesAndDontShowAgainSkipsItNextTime() {
        val frag = open(DialogType.TYPE_LOST, 5)
        val secondChance = views(frag).gameDlgFirst.vBtnsHolder.btnSecondChance
        // The second chance first shows the rewarded-ad suggestion; ticking don't-show-again and
        // OK stores the suppression preference.
        secondChance.performClick()
        idle()
        val suggest = dialog("FRAG_DLG_REWARDED_AD_SUGGEST")!!.requireView()
        suggest.findViewById<View>(R.id.cbDontShow)!!.performClick()
        suggest.findViewById<View>(R.id.btn1)!!.performClick()
        idle()
        assertNull(dialog("FRAG_DLG_REWARDED_AD_SUGGEST"))
        assertTrue(mainVm.preferences.getBoolean(GameConfig.RewardedAdSuppression.SECOND_CHANCE.prefKey, false))

        // Next time the ad is tried at once: offline, only the connection message shows.
        offline()
        secondChance.performClick()
        idle()
        // With the suppression stored, no suggestion is shown; the ad is tried at once and,
        // offline, only the connection message appears.
        assertNull(dialog("FRAG_DLG_REWARDED_AD_SUGGEST"))
        assertTrue(shows(frag.dialog!!.window!!.decorView, activity.getString(R.string.txt_message_ad_need_an_internet_connection) +
            " " + activity.getString(R.string.txt_fail_internet_connection)))
    }

    @Test
    fun reportAsksForAChoiceThenMarksTheQuestionAndStopsAtTheHiddenSmtpSecrets() {
        val frag = open(DialogType.TYPE_LOST, 5)
        gameVm.currentQuestionLive.value = Question(7, 3, 1, 0, "Q?", mutableListOf(
            Answer(0, "a", false), Answer(1, "b", true), Answer(2, "c", false)))
        val b = views(frag)
        b.gameDlgFirst.btnMinimize.root.performClick()
        b.gameDlgSecond.thisIsWrongButton.performClick()
        idle()

        val report = QuestionFeedbackDlgBinding.bind(dialog("FRAG_DLG_QUESTION_FEEDBACK")!!.requireView())
        // The spinner holds a prompt entry plus one entry per answer, so three answers give 4
        // entries, and entry 3 is answer c.
        assertEquals(4, report.answersSpinner.adapter.count)
        assertEquals(activity.getString(R.string.letter_txt_answer_letter_c) + ". c", report.answersSpinner.adapter.getItem(3))
        report.btnSubmit.performClick()
        // Submitting without a choice only shows the selection notice.
        assertEquals(View.VISIBLE, report.tvSelectNotif.visibility)

        report.answersSpinner.setSelection(3)
        // With a choice made, submitting throws UnsupportedOperationException while the report is
        // being sent, and the click propagates it.
        val refusal = assertThrows(UnsupportedOperationException::class.java) { report.btnSubmit.performClick() }
        assertEquals("Hidden strings are not decoded", refusal.message)
        // The question is already marked before that throw: the report button's text is greyed
        // out.
        assertEquals(activity.getColor(R.color.colors_on_surface_disabled), b.gameDlgSecond.thisIsWrongText.currentTextColor)
        idle()
        b.gameDlgSecond.thisIsWrongButton.performClick()
        idle()
        // A second report on the same question only tells the player it was already reported.
        assertTrue(shows(frag.dialog!!.window!!.decorView, activity.getString(R.string.dlg_game_question_has_already_been_complained)))
    }
}
