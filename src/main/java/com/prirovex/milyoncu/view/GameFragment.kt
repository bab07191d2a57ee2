/*
 * Runs one quiz game screen by binding the activity-shared GameViewModel's LiveData (question,
 * per-answer states, lifeline counts, points, timer progress) to views and turning taps into
 * view-model updates. A chosen answer disables input and pauses the timer. It then schedules two
 * delayed steps on answerHandler: revealing the result, then advancing a level, ending the game or
 * resuming for a second attempt. loadLevel calls loadQuestion, which records the correct index,
 * posts the question, resets the timer and starts it through startProgress; that listener
 * re-enables answers on start and calls onTimeEnd on finish. Lifelines go through useHelp, which
 * spends a count directly or through a rewarded-ad suggestion, while a level panel slides in and
 * out over a fading overlay whose open flag lives in the view model.
 */
package com.prirovex.milyoncu.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.repeatOnLifecycle
import androidx.test.espresso.idling.CountingIdlingResource
import app.assets.AssetBitmapLoader
import app.config.AdManager
import app.config.GameConfig
import config.DialogHelper as MessageUtils
import app.config.QuestionLoader
import jp.wasabeef.blurry.Blurry
import app.quiz.Level
import app.quiz.Question
import app.state.AnswerState
import app.timer.TimerListener
import app.ui.binding.GameFragmentBinding
import app.ui.common.BaseFragment
import app.ui.common.GeneralDialogType
import app.ui.common.MenuTouchListener
import app.util.LocaleContextWrapper
import app.util.gone
import app.util.showIf
import app.util.visible
import app.viewmodel.GameViewModel
import app.viewmodel.MainViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.common.images.ImageManager
import com.prirovex.milyoncu.view.customviews.BtnAnswerView
import com.prirovex.milyoncu.view.customviews.HelpBtnView
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R
import java.util.ArrayList
import java.util.Calendar
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GameFragment : BaseFragment() {

    companion object {
        /**
         * Builds the asset-relative path used by AssetBitmapLoader and, through assetUrl, by Glide
         * and the image dialog; for example "q1.png" becomes "imgs/q1.png".
         */
        fun imagePath(fileName: String): String {
            return "imgs/$fileName"
        }

        fun assetUrl(fileName: String): String {
            return "file:///android_asset/${imagePath(fileName)}"
        }

        fun newInstance() = GameFragment()

        /**
         * Fisher-Yates shuffle done in place: the same list is mutated and returned. Each step
         * swaps position i with a random index in 0..i, so for size 3 it picks from 0..2 and then
         * from 0..1. Lists of size 0 or 1 skip the loop and come back unchanged.
         */
        fun shuffle(ar: ArrayList<Int>): ArrayList<Int> {
            val rnd = Random()
            for (i in ar.size - 1 downTo 1) {
                val index = rnd.nextInt(i + 1)
                // Simple swap
                val value = ar[index]
                ar[index] = ar[i]
                ar[i] = value
            }
            return ar
        }
    }

    /**
     * Set in onCreateView and nulled in onDestroyView; every binding!! below throws if it runs
     * after the view is gone, which is why pending answer steps are removed in onDestroyView.
     */
    internal var binding: GameFragmentBinding? = null
    /**
     * Both view models are scoped to the activity, so game state outlives a recreated view of this
     * fragment and is shared with the activity's other fragments.
     */
    internal val gameViewModel: GameViewModel by activityViewModels()
    internal val playerViewModel: MainViewModel by activityViewModels()
    /**
     * True from the start of a panel animation in setMenuPosition until its end callback, and
     * reset on each return to STARTED; it lets a repeated request for the same target be ignored
     * while the slide runs.
     */
    private var menuAnimating: Boolean = false

    /**
     * Maps each lifeline key to its button in the help panel; filled in onViewCreated once the
     * binding exists.
     */
    private var powerUpButtons: HashMap<GameConfig.HelpTooltip, HelpBtnView>? = null

    /** Runs an answer's delayed steps; whatever is still pending is dropped with the view. */
    private val answerHandler = Handler(Looper.getMainLooper())

    /**
     * Answer button click listener
     */
    private val answerClickListener: (View) -> Unit = {
        val btn = it as BtnAnswerView
        gameViewModel.setAnswerState(btn.index, AnswerState.SELECTED)
        playerViewModel.playSound(GameConfig.SoundEffect.ANSWER_SELECT)
        gameViewModel.answersEnabled().postValue(false)
        gameViewModel.pauseTimer()

        val isPlusVersion = playerViewModel.isPlusVersion()
        val delayRightAnswer = if (isPlusVersion) 2500 else 1000
        val delayNewQ = if (isPlusVersion) 4200 else 2500

        Log.i(GameConfig.tagGame(), "delayForRightAnswerStart = $delayRightAnswer delayForNewQ = $delayNewQ")

        // Schedule Correct Answer Reveal
        answerHandler.postDelayed({
            // `it` is the tapped answer button. The reveal fires after 1000 ms (2500 ms for the
            // plus version), earlier than the 2500 ms (4200 ms) progression step, so the result
            // stays visible for 1500 ms (1700 ms) before the game moves on.
            onAnswerResult(this, it)
        }, delayRightAnswer.toLong())

        // Schedule Progression/Penalty Logic
        answerHandler.postDelayed({
            // Progression runs strictly after the reveal because both share answerHandler with
            // longer delay here; the clicked view is passed again so correctness is recomputed
            // from its id.
            proceedAfterAnswer(this, it)
        }, delayNewQ.toLong())
    }


    /**
     * Matches the button's resource id to the view model's correct index 0..3; any other id, or an
     * index outside 0..3, gives false.
     */
    private fun isCorrectAnswerButton(btnResId: Int): Boolean {
        return ((btnResId == R.id.btnAnswerA && gameViewModel.correctAnswerIndex() == 0)
                || (btnResId == R.id.btnAnswerB && gameViewModel.correctAnswerIndex() == 1)
                || (btnResId == R.id.btnAnswerC && gameViewModel.correctAnswerIndex() == 2)
                || (btnResId == R.id.btnAnswerD && gameViewModel.correctAnswerIndex() == 3))
    }

    /**
     * First delayed step. A right answer is marked through showCorrectAnswer. A wrong one is
     * marked WRONG, and the correct answer is revealed only when the two-attempts lifeline is not
     * active, so a second try stays possible.
     */
    private fun onAnswerResult(self: GameFragment, view: View) {
        val btn = view as BtnAnswerView
        val isTrue: Boolean = self.isCorrectAnswerButton(btn.id)
        if (isTrue) {
            playerViewModel.playSound(GameConfig.SoundEffect.ANSWER_CORRECT)
            gameViewModel.showCorrectAnswer(btn.index)
        } else {
            playerViewModel.playSound(GameConfig.SoundEffect.ANSWER_WRONG)
            gameViewModel.setAnswerState(btn.index, AnswerState.WRONG)
            // The !! requires twoAttemptsSelected to hold a value, which showTwoAttemptsNotice
            // posts at every new level start.
            val twoAttemptsActive = gameViewModel.twoAttemptsSelected().value!!
            if (!twoAttemptsActive) {
                gameViewModel.showCorrectAnswer(gameViewModel.correctAnswerIndex())
            }
        }
    }

    /**
     * Second delayed step: registers a right answer and advances, or on a wrong answer either ends
     * the game or, with two attempts active, lets the player try again on the same question.
     */
    private fun proceedAfterAnswer(self: GameFragment, view: View) {
        val isTrue: Boolean = self.isCorrectAnswerButton(view.id)
        Log.i(GameConfig.tagGame(), " isTrue = $isTrue")
        if (isTrue) {
            gameViewModel.registerCorrectAnswer()
            // Win test: the next index equals the last index of levels. With 16 levels, answering
            // level 14 gives 15 == 15 and shows the win dialog with 15; loadLevel never loads past
            // size - 2, so 14 is the last playable level.
            if (gameViewModel.currentLevel() + 1 == gameViewModel.levels().size - 1) {
                self.dismissDialogs()

                playerViewModel.showGameDialog(GameDialogFragment.DialogType.TYPE_WON, gameViewModel.currentLevel() + 1)

                // The win path shows the interstitial without a callback; nothing is loaded
                // afterwards.
                AdManager.showInterstitial(requireActivity(), playerViewModel)
                playerViewModel.playSound(GameConfig.SoundEffect.WIN_FINAL_FANFARE)
            } else {
                Log.i(GameConfig.tagGame(), "Current level interstitial${gameViewModel.currentLevel()}")

                // From level 2 on the next level loads only inside the interstitial's callback;
                // below that only interstitialCount grows and the next level loads at once.
                if (gameViewModel.currentLevel() >= 2) {
                    AdManager.showInterstitial(requireActivity(), playerViewModel) {
                        gameViewModel.setCurrentLevel(gameViewModel.currentLevel() + 1)
                        // isNewStart true resets the two-attempts flag, reshuffles the new
                        // question and resets the timer inside loadLevel.
                        self.loadLevel(gameViewModel.currentLevel(), true)
                    }
                } else {
                    playerViewModel.interstitialCount++
                    gameViewModel.setCurrentLevel(gameViewModel.currentLevel() + 1)
                    self.loadLevel(gameViewModel.currentLevel(), true)
                }

            }

        } else {
            // Wrong-answer path; the same flag read in onAnswerResult decides whether the game
            // ends.
            val twoAttemptsActive = gameViewModel.twoAttemptsSelected().value!!
            if (!twoAttemptsActive) {
                gameViewModel.pauseTimer()
                gameViewModel.setGameActive(false)
                // The lost dialog is skipped when the current level lies beyond the level list.
                if (gameViewModel.currentLevel() >= gameViewModel.levels().size) {
                    return
                }

                self.dismissDialogs()
                playerViewModel.showGameDialog(GameDialogFragment.DialogType.TYPE_LOST, gameViewModel.currentLevel())
            } else {
                // Clears the two-attempts flag so a further wrong answer ends the game, then
                // reloads the same level with isNewStart false: the question and its WRONG button
                // stay, and only the timer is resumed.
                self.showTwoAttemptsNotice(false)
                self.resumeGame()
            }

        }
    }

    /**
     * Dismisses each known dialog found by tag when it is present and not hidden, then closes the
     * level panel. An IllegalStateException from the fragment manager is only logged, and it skips
     * the remaining dialogs and the panel close.
     */
    private fun dismissDialogs() {
        try {
            val imageDialog =
                parentFragmentManager.findFragmentByTag("FRAG_DLG_IMAGE_VIEW") as ImageDialogFragment?

            imageDialog?.let {
                if (!it.isHidden) {
                    it.dismissDialog()
                }
            }
            val dialogAds =
                parentFragmentManager.findFragmentByTag("FRAG_DLG_REWARDED_AD_SUGGEST") as RewardedAdSuggestDialog?
            dialogAds?.let {
                if (!it.isHidden) {
                    it.dismissWithoutState()
                }
            }
            val dialogGeneral =
                parentFragmentManager.findFragmentByTag("FRAG_DLG_GENERAL") as GeneralDialogFragment?
            dialogGeneral?.let {
                if (!it.isHidden) {
                    it.dismissSafely()
                }
            }
            val answerDialog =
                parentFragmentManager.findFragmentByTag("FRAG_DLG_GENIUS") as AnswerDialog?
            answerDialog?.let {
                if (!it.isHidden) {
                    it.dismiss()
                }
            }
            val infoDialog =
                parentFragmentManager.findFragmentByTag("FRAG_DLG_HELP_INFO") as HelpInfoDialogFragment?
            infoDialog?.let {
                if (!it.isHidden) {
                    it.dismiss()
                }
            }

            val soundSettingsDialog =
                parentFragmentManager.findFragmentByTag("FRAG_DLG_SOUND") as SoundSettingsBottomSheet?
            soundSettingsDialog?.let {
                if (!it.isHidden) {
                    it.dismiss()
                }
            }
            // Closing is a no-op if the panel is already closing with its animation running.
            setMenuPosition(false)
            onDialogsDismissed()
        } catch (e: IllegalStateException) {
            Log.d(GameConfig.tagMain(), e.toString())
        }
    }

    private fun onDialogsDismissed() {
    }

    /**
     * Applies the lifeline first and then lowers its count by one; a count already at 0 stays at
     * 0, so it never goes negative. postValue makes the count observers see the new value only
     * later on the main thread.
     */
    private fun useLifeline(key: GameConfig.HelpTooltip) {
        when (key) {
            GameConfig.HelpTooltip.TWO_ATTEMPTS -> allowTwoAttempts()
            GameConfig.HelpTooltip.FIFTY_FIFTY -> removeTwoWrongAnswers()
            GameConfig.HelpTooltip.EYE_SHOW -> disableOtherAnswers()
            GameConfig.HelpTooltip.REFRESH -> refreshQuestion()
            GameConfig.HelpTooltip.GENIUS -> showGeniusHint()
            else -> {}
        }

        // Both !! need the map to hold this key and its LiveData to have a value; startGame posts
        // defaults for all five keys.
        val count = gameViewModel.helpCounts()[key]!!.value!!
        if (count == 0) return
        val countNew: Int = count - 1
        gameViewModel.helpCounts()[key]!!.postValue(countNew)
    }

    /**
     * Runs on the IO dispatcher; the loader callback reaches loadQuestion, which posts LiveData
     * and hands the timer start to the main looper.
     */
    private fun refreshQuestion() {
        lifecycleScope.launch(Dispatchers.IO) {
            replaceQuestion()
        }
    }

    /**
     * Reloads the current slot from the same levelInDB and then calls loadQuestion with start
     * true, so answers are reshuffled and the timer reset. It returns silently when there is no
     * loader or the level is at or past the slot count.
     */
    fun replaceQuestion(startProgressImmediately: Boolean = true) {
        val levelIndex = gameViewModel.currentLevel()
        val loader = gameViewModel.questionLoader()
        if (loader != null) {
            if (levelIndex >= loader.slotCount()) {
                return
            }
            val question = gameViewModel.questionLoader()!!.getSlot(gameViewModel.currentLevel())!!
            loader.loadSlotAsync(question.levelInDB, gameViewModel.currentLevel()) {
                loadQuestion(gameViewModel.currentLevel(), true, startProgressImmediately)
            }
        }
    }

    /**
     * Fifty-fifty: collects the SIMPLE answers, shuffles them and disables wrong ones in that
     * random order until the quota is met. With four SIMPLE answers and correct index 2, the order
     * [3, 2, 0, 1] disables 3 and 0 and leaves 2 and 1.
     */
    private fun removeTwoWrongAnswers() {
        val simplesStateAnswersKeys =
            gameViewModel.answerStates().filterValues { it.value == AnswerState.SIMPLE }.keys

        Log.i(GameConfig.tagGame(), "Simple Answers = ${simplesStateAnswersKeys.size}")
        val randomsBtnIndex = shuffle(ArrayList(simplesStateAnswersKeys))
        var disabledCount = 0
        // Fewer than four SIMPLE answers disable only one, so three answers become two and two
        // become one.
        val toDisable = if (simplesStateAnswersKeys.size >= 4) 2 else 1

        for (i in randomsBtnIndex) {
            if (gameViewModel.correctAnswerIndex() != i && disabledCount < toDisable) {
                Log.d(GameConfig.tagGame(), "getAnswerBtnIndex  i = $i")
                gameViewModel.setAnswerState(i, AnswerState.DISABLED)
                disabledCount++
            }
        }
    }

    /**
     * Disables every answer that exists except the correct one, whatever its current state, so
     * only the correct answer can still be chosen.
     */
    private fun disableOtherAnswers() {
        val notGoneAnswersKeys =
            gameViewModel.answerStates().filterValues { it.value != AnswerState.GONE_ISNOT_EXIST }.keys
        for (i in notGoneAnswersKeys) {
            if (i != gameViewModel.correctAnswerIndex()) {
                gameViewModel.setAnswerState(i, AnswerState.DISABLED)
            }
        }
    }

    /**
     * Passes the correct button's answerLetter to the hint dialog; the !! needs the correct index
     * in 0..3 and the letter set on that button.
     */
    private fun showGeniusHint() {
        (activity as? MainActivity)?.showDialog(AnswerDialog.newInstance(getBtnAnswer(gameViewModel.correctAnswerIndex())!!.answerLetter!!), "FRAG_DLG_GENIUS")
    }

    /**
     * Index 0..3 maps to buttons A..D; any other index gives null, which callers here dereference
     * with !!.
     */
    private fun getBtnAnswer(index: Int): BtnAnswerView? {
        return when (index) {
            0 -> binding!!.btnAnswerA
            1 -> binding!!.btnAnswerB
            2 -> binding!!.btnAnswerC
            3 -> binding!!.btnAnswerD
            else -> null
        }
    }

    /**
     * Posts the flag read by onAnswerResult, proceedAfterAnswer and setAnswersEnabled; the notice
     * message is shown only when turning it on.
     */
    private fun showTwoAttemptsNotice(isSelected: Boolean) {
        gameViewModel.twoAttemptsSelected().postValue(isSelected)
        if (isSelected) {
            MessageUtils.showMessage(requireActivity(), getString(R.string.txt_message_2_attemts_was_selected), GameConfig.messageStyleInfo())
        }
    }

    private fun allowTwoAttempts() {
        showTwoAttemptsNotice(true)
    }

    /**
     * Called from startGame after level 0 is loaded; the refresh button runs the intro through
     * FirstStageLauncher.
     */
    private fun showHelpIntro() {
        val helpButtons = binding!!.vHelpBtnsPanel
        helpButtons.refreshButton.runAfterHelp(FirstStageLauncher(helpButtons))
    }

    /**
     * Places the panel without animation, used from onViewCreated to restore the saved menu state.
     * When open, x is -(panel width - guideEnd), for example width 300 and guideEnd 100 give -200.
     * When closed, x returns to 0 and the overlay is hidden.
     */
    private fun setLevelPanelOpen(open: Boolean) {
        val b = binding!!
        if (open) {
            val guidelineParams = b.guidelineLevelPanel.layoutParams as ConstraintLayout.LayoutParams
            val guideEnd = guidelineParams.guideEnd
            b.vLevelPanelContainer.root.x = -(b.vLevelPanelContainer.root.layoutParams.width - guideEnd).toFloat()
            b.vLevelPanelContainer.root.visible()
            b.lytBlack.alpha = 1f
            b.lytBlack.visible()

        } else {
            b.vLevelPanelContainer.root.x = 0f
            b.lytBlack.alpha = 0f
            b.lytBlack.gone()
        }
    }

    /**
     * Takes three callbacks: showing the ad pauses the timer. A finished ad applies the lifeline
     * and grants 3 when rewarded, otherwise shows a warning, and resumes in both cases. An ad that
     * could not open applies the lifeline and shows a fallback ad when online, resuming after it,
     * or only shows an error message when offline.
     */
    fun useHelpWithRewardedAd(key: GameConfig.HelpTooltip) {
        val mainActivity = requireActivity()
        AdManager.showRewardedAd(
            mainActivity as MainActivity,
            playerViewModel,
            {
                gameViewModel.pauseTimer()
            },
            { rewarded: Boolean ->
                Log.d(GameConfig.tagGame(), "Ad Rewarded = $rewarded")
                if (rewarded) {
                    useLifeline(key)
                    AdManager.grantReward(playerViewModel, 3)
                } else {
                    MessageUtils.showMessage(
                        requireActivity(),
                        getString(R.string.txt_message_ad_need_to_complete),
                        GameConfig.messageStyleWarning()
                    )
                }
                resumeGame()
            },
            {
                Log.i(GameConfig.tagGame(), "onWasNotOppened activity from Game = $activity ")
                if (MessageUtils.isConnected(activity)) {
                    useLifeline(key)
                    AdManager.showFallbackAd(requireActivity(), playerViewModel) {
                        resumeGame()
                    }
                } else {
                    MessageUtils.showMessage(
                        requireActivity(),
                        getString(R.string.txt_message_ad_need_an_internet_connection) + " " + getString(R.string.txt_fail_internet_connection),
                        GameConfig.messageStyleError()
                    )
                }
            }
        )
    }

    /**
     * Called from the timer listener's finish: clears dialogs and the panel, stops the timer and
     * marks the game inactive before the time-end dialog.
     */
    fun onTimeEnd() {
        dismissDialogs()
        gameViewModel.pauseTimer()
        gameViewModel.setGameActive(false)
        playerViewModel.showGameDialog(GameDialogFragment.DialogType.TYPE_TIME_END, gameViewModel.currentLevel())
    }

    /**
     * Accessor for the navigation panel's back arrow; it needs a live binding.
     */
    fun getBackArrow(): ImageView {
        return binding!!.vGameNavigationPanel.backArrow
    }

    /**
     * The wrapped context goes to the base attach, so this fragment works with the context that
     * LocaleContextWrapper returns.
     */
    override fun onAttach(context: Context) {
        super.onAttach(LocaleContextWrapper.wrap(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(GameConfig.tagGame(), "Game frag created")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = GameFragmentBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    /**
     * Sign-in reminder for signed-out players, kept in preferences. The counter defaults to 2, so
     * the first destroy shows the reminder and stores 1. The next stores 2, and the one after
     * shows it again: the reminder appears every other destroy.
     */
    override fun onDestroy() {

        val mainActivity = requireActivity() as MainActivity

        if (!playerViewModel.isSignedIn()
        ) {

            val prefs = playerViewModel.preferences

            val counterKey: String = GameConfig.prefSignInReminderCounter()

            var counter = prefs.getInt(counterKey, 2)
            if (counter >= 2) {
                MessageUtils.showMessageWithAction(mainActivity,
                    getString(R.string.txt_greeting_quest),
                    GameConfig.messageStyleWarning(),
                    getString(R.string.txt_sign_in),
                ) {
                    mainActivity.signIn()
                }

                counter = 1
            } else {
                counter++
            }

            playerViewModel.preferences.edit().putInt(counterKey, counter).apply()
        }

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops both pending answer steps before the binding is nulled, so they cannot run against
        // a missing view.
        answerHandler.removeCallbacksAndMessages(null)
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)

    }

    /**
     * Pausing the timer here keeps the clock still while the screen is not in front.
     */
    override fun onPause() {
        Log.i(GameConfig.tagGame(), "Game frag paused -------")
        gameViewModel.pauseTimer()
        super.onPause()
    }

    override fun onResume() {
        Log.i(GameConfig.tagGame(), "Game frag resumed -------")

        // Only a started game with time left is resumed here; new games start through startGame in
        // onViewCreated. The resume reloads the current level with isNewStart false, which keeps
        // the question and reposts the points.
        if (!gameViewModel.isNewGame() && gameViewModel.timer().remainingMillis() > 0L) {
            resumeGame(gameViewModel.shouldStartProgressOnResume())
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity: MainActivity = requireActivity() as MainActivity
        // Marks the game idling resource busy; loadLevel sets it idle again once a level is
        // loaded.
        mainActivity.gameIdlingResource?.setIdle(false)

        lifecycleScope.launch {
            // The block runs each time the lifecycle reaches STARTED and is cancelled below it;
            // clearing menuAnimating first keeps a flag left by an unfinished slide from blocking
            // later menu moves.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                menuAnimating = false
                uiStateCollectorCoroutine(this@GameFragment)
            }
        }

        val viewBinding = binding!!

        // The banner placeholder is shown only while bannerLoaded is true and is gone otherwise.
        playerViewModel.bannerLoaded.map { !it }.observe(
            viewLifecycleOwner,
        ) { hidden ->
            if (hidden) {
                viewBinding.vBannerPlaceHolder.gone()
            } else {
                viewBinding.vBannerPlaceHolder.visible()
            }
        }
        playerViewModel.playerData.observe(viewLifecycleOwner
        ) {
            bindGameInfo()
        }

        gameViewModel.currentPoints().observe(viewLifecycleOwner
        ) { txt -> viewBinding.vGameNavigationPanel.gameInfo.setPoints(txt) }
        gameViewModel.nextPoints().observe(viewLifecycleOwner
        ) { txt -> viewBinding.tvQuestionPoints.setText(txt) }

        // A new level index updates the panel's level marks and resets the countdown bar's maximum
        // to that level's duration.
        gameViewModel.levelIndex().observe(viewLifecycleOwner
        ) {
            viewBinding.vLevelPanelContainer.levelPanel.updateLevelStates(gameViewModel.levels(), it)
            updateProgress(it)
        }
        gameViewModel.progress().observe(viewLifecycleOwner
        ) { progress -> viewBinding.vGameNavigationPanel.countdownBar.setProgress(progress) }
        gameViewModel.question().observe(viewLifecycleOwner
        ) { question -> bindQuestion(this, question) }

        gameViewModel.twoAttemptsSelected().observe(viewLifecycleOwner
        ) { value -> viewBinding.vHelpBtnsPanel.twoAttemptsButton.helpSelected = value }

        gameViewModel.answersEnabled().observe(viewLifecycleOwner
        ) { enabled -> setAnswersEnabled(enabled) }
        // Each of the four answer-state LiveData drives one button; both the map entry and the
        // posted state must be non-null.
        gameViewModel.answerStates()[0]!!.observe(viewLifecycleOwner
        ) { state ->
            Log.i(GameConfig.tagGame(), "Set_ answer btn state (BtnA) = $state")
            viewBinding.btnAnswerA.setState(state!!)
        }
        gameViewModel.answerStates()[1]!!.observe(viewLifecycleOwner
        ) { state ->
            Log.i(GameConfig.tagGame(), "Set_ answer btn state (BtnB) = $state")
            viewBinding.btnAnswerB.setState(state!!)
        }
        gameViewModel.answerStates()[2]!!.observe(viewLifecycleOwner
        ) { state ->
            Log.i(GameConfig.tagGame(), "Set_ answer btn state (BtnC) = $state")
            viewBinding.btnAnswerC.setState(state!!)
        }
        gameViewModel.answerStates()[3]!!.observe(viewLifecycleOwner
        ) { state ->
            Log.i(GameConfig.tagGame(), "Set_ answer btn state (BtnD) = $state")
            viewBinding.btnAnswerD.setState(state!!)
        }

        // Observe Lifelines count change
        val helpButtonsBinding = viewBinding.vHelpBtnsPanel
        // Each lifeline count LiveData drives the badge on its button; counts must be non-null.
        gameViewModel.helpCounts()[GameConfig.HelpTooltip.REFRESH]!!.observe(viewLifecycleOwner
        ) { count -> helpButtonsBinding.refreshButton.helpCount = count!! }
        gameViewModel.helpCounts()[GameConfig.HelpTooltip.FIFTY_FIFTY]!!.observe(viewLifecycleOwner
        ) { count -> helpButtonsBinding.fiftyFiftyButton.helpCount = count!! }
        gameViewModel.helpCounts()[GameConfig.HelpTooltip.EYE_SHOW]!!.observe(viewLifecycleOwner
        ) { count -> helpButtonsBinding.eyeShowButton.helpCount = count!! }
        gameViewModel.helpCounts()[GameConfig.HelpTooltip.GENIUS]!!.observe(viewLifecycleOwner
        ) { count -> helpButtonsBinding.geniusButton.helpCount = count!! }
        gameViewModel.helpCounts()[GameConfig.HelpTooltip.TWO_ATTEMPTS]!!.observe(viewLifecycleOwner
        ) { count -> helpButtonsBinding.twoAttemptsButton.helpCount = count!! }

        AdManager.initAds(requireActivity() as MainActivity, playerViewModel)
        AdManager.preloadAds(playerViewModel)

        // View Initialize
        val lvlPanel  = binding!!.vLevelPanelContainer.root

        lvlPanel.showIf(false)
        // Level labels are bound once from the view model's level list; updateLevelStates later
        // marks progress.
        binding!!.vLevelPanelContainer.levelPanel.bindLevelLabels(gameViewModel.levels())


        binding!!.apply {
            // These indices link each button to its entry in answerStates and to the index passed
            // to setAnswerState by the click listener.
            btnAnswerA.index = 0
            btnAnswerB.index = 1
            btnAnswerC.index = 2
            btnAnswerD.index = 3
        }

        binding!!.btnAnswerA.setOnClickListener(answerClickListener)
        binding!!.btnAnswerB.setOnClickListener(answerClickListener)
        binding!!.btnAnswerC.setOnClickListener(answerClickListener)
        binding!!.btnAnswerD.setOnClickListener(answerClickListener)

        setHasOptionsMenu(true)
        // Restores the panel from the saved open flag without animation, for example after
        // recreation.
        setLevelPanelOpen(gameViewModel.isMenuOpen())
        binding!!.questionImg.root.gone()
        // Tapping the question image opens the full image dialog.
        binding!!.questionImg.root.setOnClickListener { showQuestionImage(this, it) }
        binding!!.vGameNavigationPanel.countdownBar.setMainViewModel(playerViewModel)

        val helpButtons = binding!!.vHelpBtnsPanel

        //  Prepare Help Buttons Map
        powerUpButtons = hashMapOf(
            GameConfig.HelpTooltip.REFRESH to helpButtons.refreshButton,
            GameConfig.HelpTooltip.FIFTY_FIFTY to helpButtons.fiftyFiftyButton,
            GameConfig.HelpTooltip.EYE_SHOW to helpButtons.eyeShowButton,
            GameConfig.HelpTooltip.GENIUS to helpButtons.geniusButton,
            GameConfig.HelpTooltip.TWO_ATTEMPTS to helpButtons.twoAttemptsButton
        )

        // Click Listeners
        helpButtons.refreshButton.setOnClickListener { onRefreshClick(this, it) }
        helpButtons.fiftyFiftyButton.setOnClickListener { onFiftyFiftyClick(this, it) }
        helpButtons.eyeShowButton.setOnClickListener { onEyeShowClick(this, it) }
        helpButtons.geniusButton.setOnClickListener { onGeniusClick(this, it) }
        helpButtons.twoAttemptsButton.setOnClickListener { onTwoAttemptsClick(this, it) }

        binding!!.btnMenu.setOnClickListener{ onMenuDrawerClick(this, it) }
        binding!!.vGameNavigationPanel.backArrow.setOnClickListener { onBackClick(this, it) }
        binding!!.vGameNavigationPanel.sound.setOnClickListener { onSoundClick(this, it) }
        binding!!.btnHelpInfo.setOnClickListener { (requireActivity() as MainActivity).showHelpDialog() }

        // Only a new game starts here; startGame clears the flag, so a recreated view resumes in
        // onResume instead of restarting.
        if (gameViewModel.isNewGame()) {
            startGame()
        }

        // Open Close Menu by Touching Views
        val menuToggleListener = object : MenuTouchListener(this, gameViewModel) {
            override fun onTap() {
                super.onTap()
                Log.i(GameConfig.tagGame(), "Menu open  onclick")
                toggleMenu()
            }
        }

        view.setOnTouchListener(object : MenuTouchListener(this, gameViewModel) {})
        binding!!.tvQuestion.setOnTouchListener(object : MenuTouchListener(this, gameViewModel) {})
        binding!!.vGameNavigationPanel.gameInfo.setOnTouchListener(menuToggleListener)
        binding!!.lytBlack.setOnTouchListener(menuToggleListener)
        binding!!.vLevelPanelContainer.root.setOnTouchListener(menuToggleListener)

        // The banner is requested only outside demo mode.
        if (!playerViewModel.isDemoMode()) {
            (activity as? MainActivity)?.showBannerAd()
        }
    }


    /**
     * Picks the header mode: demo mode shows the test user. A signed-in player with a display name
     * and icon gets mode 1 and the icon loaded. A signed-in player without a name, without an
     * icon, or a signed-out player gets mode 2.
     */
    private fun bindGameInfo() {
        if (playerViewModel.isDemoMode()) {
            bindTestUserGameInfo()
            return
        }
        if (playerViewModel.isSignedIn()
        ) {
            val player = playerViewModel.currentPlayer
            if (player?.displayName == null) {
                binding!!.vGameNavigationPanel.gameInfo.setMode(2)
                return
            }
            binding!!.vGameNavigationPanel.gameInfo.setName(player.displayName)
            Log.i(GameConfig.tagMain(), " Has Icon : " + player.hasIconImage() + " , Icon = " + player.iconImageUri + "  , HiRes = " + player.hiResImageUri)
            if (player.hasIconImage()) {
                binding!!.vGameNavigationPanel.gameInfo.setMode(1)
                val iconImageUri: Uri? = player.iconImageUri
                if (iconImageUri != null) {
                    ImageManager.create(requireContext()).loadImage(binding!!.vGameNavigationPanel.gameInfo.ivImage, iconImageUri)
                }

                Log.i(GameConfig.tagMain(), " ImageManager isRequestedDrawabl out - Menu")
            } else {
                binding!!.vGameNavigationPanel.gameInfo.setMode(2)
            }
        } else {
            binding!!.vGameNavigationPanel.gameInfo.setMode(2)
        }
    }

    private fun bindTestUserGameInfo() {
        val view = binding!!.vGameNavigationPanel.gameInfo
        val info = playerViewModel.createTestUser()
        view.tvName.setText(info.name)
        view.ivImage.setImageDrawable(info.image)
        view.setMode(1)
    }

    /**
     * Sets the bar's maximum to the level's duration before applying the timer's current progress.
     */
    private fun updateProgress(currentLevelIndex: Int) {
        binding!!.vGameNavigationPanel.apply {
            countdownBar.setMax(gameViewModel.levelDuration(currentLevelIndex))
            countdownBar.setProgress(gameViewModel.timer().progress())
        }
    }

    /**
     * Disabling turns every control off. Enabling turns on only answers still in SIMPLE state, so
     * WRONG, DISABLED and missing answers stay off. The two-attempts button is left as it is while
     * its flag is on.
     */
    private fun setAnswersEnabled(enabled: Boolean) {
        binding!!.apply {
            vHelpBtnsPanel.apply {
                refreshButton.isEnabled = enabled
                fiftyFiftyButton.isEnabled = enabled
                eyeShowButton.isEnabled = enabled
                geniusButton.isEnabled = enabled
                twoAttemptsButton.apply {
                    if (!gameViewModel.twoAttemptsSelected().value!!) isEnabled = enabled
                }
            }
            questionImg.root.isEnabled = enabled
            questionImg.zoomButton.isEnabled = enabled

            for (i in 0..3) {
                val view = getBtnAnswer(i)
                if (!enabled) {
                    view!!.isEnabled = false
                } else {
                    view!!.isEnabled = view.state == AnswerState.SIMPLE
                }
            }
        }
    }

    /**
     * Opens the current question's image as an asset URL; both the question and its imageName must
     * be non-null.
     */
    private fun showQuestionImage(self: GameFragment, view: View) {
        val mActivity = self.activity as? MainActivity
        if (mActivity != null) {
            mActivity.showDialog(ImageDialogFragment.newInstance(assetUrl(self.gameViewModel.question().value!!.imageName!!)), "FRAG_DLG_IMAGE_VIEW")
        }

    }

    /**
     * A null question hides the text, image and spacer and sets all four answers INVISIBLE.
     * Otherwise existing answers become SIMPLE and the rest GONE_ISNOT_EXIST, which also clears
     * WRONG, DISABLED or CORRECT marks left from the previous question; with three answers, 0..2
     * are SIMPLE and 3 is GONE_ISNOT_EXIST.
     */
    private fun bindQuestion(self: GameFragment, question: Question?) {
        if (question == null) {
            self.binding!!.spaceForPortraitM.gone()
            self.binding!!.tvQuestion.gone()
            self.binding!!.questionImg.root.gone()
            for (i in 0..3) {
                self.gameViewModel.setAnswerState(i, AnswerState.INVISIBLE)
            }
            return
        }

        for (i in 0..3) {
            if (i < question.answers.size) {
                self.gameViewModel.setAnswerState(i, AnswerState.SIMPLE)
            } else {
                self.gameViewModel.setAnswerState(i, AnswerState.GONE_ISNOT_EXIST)
            }
        }

        val txt = question.text
        if (txt != null) {
            self.binding!!.tvQuestion.text = txt
            self.binding!!.tvQuestion.visible()
        } else {
            self.binding!!.tvQuestion.gone()
        }

        val imageName = question.imageName
        if (imageName != null) {
            val questionImg = self.binding!!.questionImg
            // The same asset fills two views: a blurred copy built from the loaded bitmap and a
            // centre-cropped Glide load that skips the memory cache but keeps the disk cache.
            Blurry.with(self.context)
                .from(AssetBitmapLoader.load(self.requireContext(), imagePath(imageName)))
                .into(questionImg.questionBlur)
            Glide.with(self.requireContext())
                .load(Uri.parse(assetUrl(imageName)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .centerCrop()
                .into(questionImg.question)
            questionImg.root.visible()
        } else {
            self.binding!!.questionImg.root.gone()
        }

        val orientation = self.resources.configuration.orientation

        // The spacer shows only for questions with two or fewer answers.
        if (question.answers.size > 2) {
            self.binding!!.spaceForPortraitM.gone()
        } else {
            self.binding!!.spaceForPortraitM.visible()
        }


        for (entry in question.answers.withIndex()) {
            val view = self.getBtnAnswer(entry.index)
            val answerText = "" + entry.value.answerTxt!!
            // HTML is parsed and then concatenated into a plain String, so entities are decoded
            // but styling spans are dropped.
            view!!.setAnswerText("" + HtmlCompat.fromHtml(answerText, HtmlCompat.FROM_HTML_MODE_LEGACY))
        }

    }

    /**
     * In demo mode the refresh and fifty-fifty buttons only show fixed demo steps and spend
     * nothing.
     */
    private fun onRefreshClick(self: GameFragment, view: View) {
        if (self.playerViewModel.isDemoMode()
        ) {
            self.showDemoStep(1)
            return
        }
        self.useHelp(GameConfig.HelpTooltip.REFRESH)
    }

    private fun onFiftyFiftyClick(self: GameFragment, view: View) {
        if (self.playerViewModel.isDemoMode()
        ) {
            self.showDemoStep(2)
            return
        }
        self.useHelp(GameConfig.HelpTooltip.FIFTY_FIFTY)
    }

    private fun onEyeShowClick(self: GameFragment, view: View) {
        self.useHelp(GameConfig.HelpTooltip.EYE_SHOW)
    }

    private fun onGeniusClick(self: GameFragment, view: View) {
        self.useHelp(GameConfig.HelpTooltip.GENIUS)
    }

    private fun onTwoAttemptsClick(self: GameFragment, view: View) {
        self.useHelp(GameConfig.HelpTooltip.TWO_ATTEMPTS)
    }

    private fun onMenuDrawerClick(self: GameFragment, view: View) {
        (self.activity as? MainActivity)?.showDialog(MenuDrawerFragment.newInstance(), "FRAG_DLG_MENU")
    }

    private fun onBackClick(self: GameFragment, view: View) {
        self.onBackPressedHandled()
    }

    private fun onSoundClick(self: GameFragment, view: View) {
        (self.activity as? MainActivity)?.showDialog(SoundSettingsBottomSheet.newInstance(), "FRAG_DLG_SOUND")
    }

    // Demo mode: marks the fixed correct answer; step 2 also marks one answer as wrong
    private fun showDemoStep(step: Int) {
        gameViewModel.setAnswerState(GameConfig.demoCorrectAnswerIndex(), AnswerState.CORRECT)
        if (step == 2) {
            val existingAnswersCount =
                gameViewModel.answerStates().filterValues { it.value != AnswerState.GONE_ISNOT_EXIST }.keys.size
            // With 3 or 4 existing answers answer 2 is marked wrong, otherwise answer 1; for
            // example two answers give index 1.
            val wrongIndex = if (existingAnswersCount != 3 && existingAnswersCount != 4) 1 else 2
            gameViewModel.setAnswerState(wrongIndex, AnswerState.WRONG)
        }
    }

    /**
     * A count of 0 does nothing, silently. Any other count first checks that more than one SIMPLE
     * answer remains, otherwise it shows an info dialog and spends nothing.
     */
    private fun useHelp(key: GameConfig.HelpTooltip) {
        val count = gameViewModel.helpCounts()[key]!!.value
        // A null count passes this check and then throws below. The rules are: count 2 spends a help
        // directly, count 1 routes through the rewarded-ad suggestion, and any other value throws.
        if (count == null || count != 0) {
            val simpleAnswersCount =
                gameViewModel.answerStates().filterValues { it.value == AnswerState.SIMPLE }.size
            // For example, after fifty-fifty and a wrong first attempt only one SIMPLE answer may
            // remain, and the dialog blocks further lifelines.
            if (simpleAnswersCount <= 1) {
                (activity as? MainActivity)?.showGeneralDialog(
                    GeneralDialogType.DLG_GENERAL_DEFAULT,
                    getString(R.string.dlg_general_info),
                    getString(R.string.txt_question_has_one_answer),
                    getString(R.string.dlg_general_btn_ok),
                    null
                )
                return
            }
            playerViewModel.playSound(GameConfig.SoundEffect.USE_HELP)
            if (count == null || count != 2) {
                if (count == null || count != 1) {
                    throw RuntimeException("Help count must not be different than 1,2. Please check this case")
                }
                RewardedAdSuggestDialog.showSuggest(
                    playerViewModel,
                    activity as? MainActivity,
                    resources.getString(R.string.dlg_rewarded_ad_suggest_help_txt),
                    GameConfig.RewardedAdSuppression.HELP_BTNS,
                    key
                )
            } else {
                useLifeline(key)
                // Same interstitial policy as advancing a level: shown from level 2 on, otherwise
                // only counted.
                if (gameViewModel.currentLevel() >= 2) {
                    AdManager.showInterstitial(requireActivity(), playerViewModel)
                } else {
                    playerViewModel.interstitialCount++
                }
            }
        }
    }

    /**
     * No exit dialog is shown when the current level lies beyond the level list.
     */
    fun exitGame() {
        if (gameViewModel.currentLevel() >= gameViewModel.levels().size) {
            return
        }

        playerViewModel.showGameDialog(GameDialogFragment.DialogType.TYPE_EXIT, gameViewModel.currentLevel())
    }

    /**
     * Always reports the back press as handled. While answers are disabled, for example during the
     * two delayed answer steps, it does nothing; an open panel is closed first; otherwise the exit
     * dialog is shown.
     */
    fun onBackPressedHandled(): Boolean {
        val isAnswersEnabled: Boolean = gameViewModel.answersEnabled().value!!
        if (!isAnswersEnabled) {
            return true
        }
        Log.i(GameConfig.tagGame(), "Menu opened = " + gameViewModel.isMenuOpen())
        if (gameViewModel.isMenuOpen()) {
            Log.i(GameConfig.tagGame(), "onKey = return true")
            setMenuPosition(false)
            return true
        }
        exitGame()
        return true
    }

    /**
     * Flips the saved open flag; the target is read before setMenuPosition saves the new state.
     */
    fun toggleMenu() {
        val reverseMenu = !gameViewModel.isMenuOpen()
        setMenuPosition(reverseMenu)
        Log.d(GameConfig.tagGame(), "openCloseMenu_AnimatelyAtRuntime - Menu Opener Clicked")
    }

    /**
     * Slides the level panel and fades the overlay over 300 ms, saving the new open flag before
     * animating.
     */
    fun setMenuPosition(open: Boolean) {
        val binding = binding!!
        Log.d(GameConfig.tagGame(), "On openCloseMenu_AnimatelyAtRuntime 1")
        // Stop animation (so user can't click at the wrong time)

        if (gameViewModel.isMenuOpen() == open && menuAnimating) {
            return
        }

        // Opening is refused while answers are disabled; closing is always allowed.
        val isAnswersEnabled: Boolean = gameViewModel.answersEnabled().value!!
        if (!isAnswersEnabled
            &&
            open
        ) {
            // If the menu is closed, check if clicking is enabled before opening it
            return
        }

        menuAnimating = true

        val inter = DecelerateInterpolator()

        // Save state
        gameViewModel.setMenuOpen(open)

        // Animate the two views (together in parallel)
        val animatorList = ArrayList<Animator?>()
        val guidelineParams = binding.guidelineLevelPanel.layoutParams as ConstraintLayout.LayoutParams
        val guideEnd = guidelineParams.guideEnd
        // Width of the content root; before layout this is 0, which makes the target positions
        // negative.
        val screenWidth = binding.contentRoot.width

        val panelX: Int
        val overlayAlpha: Float
        if (!open) { // Hide
            binding.lytBlack.alpha = 1f
            binding.lytBlack.visible()
            overlayAlpha = 0f
            // Closed target leaves guideEnd pixels of the panel on screen: width 1080 and guideEnd
            // 120 give x = 960. Opening with a 600-pixel panel gives x = 480, flush with the right
            // edge.
            panelX = screenWidth - guideEnd
        } else {
            overlayAlpha = 1f

            binding.lytBlack.alpha = 0f
            binding.lytBlack.visible()
            binding.vLevelPanelContainer.root.visible() // hidden since onViewCreated
            panelX = screenWidth - binding.vLevelPanelContainer.root.layoutParams.width
        }

        Log.d(GameConfig.tagGame(), "levelPanel - guidelineLevelPanel x = $guideEnd, vLevelPanelContainer.width = ${binding.vLevelPanelContainer.root.layoutParams.width}")
        Log.d(GameConfig.tagGame(), "levelPanel -  panelX = " + panelX + ", screenWidth = " + screenWidth)

        // Animate position
        val anim = ObjectAnimator.ofFloat(
            binding.vLevelPanelContainer.root, "x",
            binding.vLevelPanelContainer.root.getX(), panelX.toFloat()
        )
        animatorList.add(anim)

        // Animate foreground
        val overlayFade = ObjectAnimator.ofFloat(binding.lytBlack, "alpha", overlayAlpha)
        animatorList.add(overlayFade)

        val panelAnimator = AnimatorSet()
        panelAnimator.playTogether(animatorList)

        // Start the animation
        panelAnimator.duration = 300L
        panelAnimator.interpolator = inter
        panelAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) { // Animation has ended
                super.onAnimationEnd(animation)

                val mActivity = getActivity() as? MainActivity
                if (mActivity != null) {
                    // The decrement pairs with the increment in onAnimationStart, so Espresso
                    // waits for the slide to finish.
                    val mIdlingRes: CountingIdlingResource? = mActivity.generalIdlingResource
                    mIdlingRes?.decrement()
                }

                if (!open) {
                    // The overlay is removed only after a close finishes so it can still fade out.
                    binding.lytBlack.gone()
                }
                menuAnimating = false

                Log.d(GameConfig.tagGame(), "Level Panel Animate eded")
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)

                val mActivity = getActivity() as? MainActivity
                if (mActivity != null) {
                    val mIdlingRes: CountingIdlingResource? = mActivity.generalIdlingResource
                    mIdlingRes?.increment()
                }
            }
        })

        panelAnimator.start()
    }

    /**
     * Reloads the current level without a new start, keeping the question and resuming the timer
     * when startProgressImmediately is true.
     */
    fun resumeGame(startProgressImmediately: Boolean = true) {
        Log.i(GameConfig.tagGame(), "Game frag resumeGame() method")
        loadLevel(gameViewModel.currentLevel(), false, startProgressImmediately)
    }

    /**
     * Resumes the timer for the current level without reloading the question.
     */
    fun resumeProgress() {
        startProgress(false, gameViewModel.currentLevel())
    }

    /**
     * start true restarts the timer with the level's full duration, false resumes it. The listener
     * re-enables answers on onStart and ends the game on finish.
     */
    private fun startProgress(start: Boolean, levelIndex: Int) {
        val listener = object : TimerListener {
            override fun onStart() {
                gameViewModel.answersEnabled().postValue(true)
            }

            override fun finish() {
                Log.i(GameConfig.tagGame(), "Time endProgressBar")
                onTimeEnd()
            }
        }
        val duration = gameViewModel.levelDuration(levelIndex)
        if (start) {
            gameViewModel.timer().start(duration, listener)
        } else {
            Log.i(GameConfig.tagGame(), "Game fragment before resumeGame")
            gameViewModel.timer().resume(listener)
        }
    }

    /**
     * Order matters: the new-game flag is cleared first so recreation does not restart. All five
     * lifeline counts are reset and the question is cleared synchronously, which hides it. The
     * loader is built before level 0 loads on the main dispatcher, and the help intro starts last.
     */
    fun startGame() {
        gameViewModel.setNewGame(false)
        (requireActivity() as MainActivity).showHelpDialogIfNeeded()
        gameViewModel.helpCounts()[GameConfig.HelpTooltip.REFRESH]!!.postValue(GameConfig.defaultHelpCount())
        gameViewModel.helpCounts()[GameConfig.HelpTooltip.FIFTY_FIFTY]!!.postValue(GameConfig.defaultHelpCount())
        gameViewModel.helpCounts()[GameConfig.HelpTooltip.EYE_SHOW]!!.postValue(GameConfig.defaultHelpCount())
        gameViewModel.helpCounts()[GameConfig.HelpTooltip.GENIUS]!!.postValue(GameConfig.defaultHelpCount())
        gameViewModel.helpCounts()[GameConfig.HelpTooltip.TWO_ATTEMPTS]!!.postValue(GameConfig.defaultHelpCount())
        gameViewModel.question().value = null
        gameViewModel.setGameActive(true)
        lifecycleScope.launch(Dispatchers.Main) {
            Log.i(GameConfig.tagTime(), "Time startGame = " + Calendar.getInstance().time.time)
            gameViewModel.setQuestionLoader(QuestionLoader(playerViewModel, gameViewModel.questionSource()))
            Log.i(GameConfig.tagTime(), "Time startGame = " + Calendar.getInstance().time.time)
            loadLevel(0, true)
            showHelpIntro()
        }
    }

    /**
     * Marks the slot used and reads it. On a new start it shuffles answers, records the first true
     * answer as the correct index (with no true answer the previous index is kept), posts the
     * question and resets the timer. The timer start is posted to the main looper, so this may be
     * called from the IO coroutine of refreshQuestion.
     */
    private fun loadQuestion(levelIndex: Int, start: Boolean, startProgressImmediately: Boolean) {
        gameViewModel.questionLoader()!!.markUsed(levelIndex)
        val question = gameViewModel.questionLoader()!!.getSlot(levelIndex)
        if (start) {
            question!!.shuffleAnswers(playerViewModel.isDemoMode())
            val size = question.answers.size
            for (i in 0 until size) {
                if (question.answers[i].isTrue) {
                    gameViewModel.setCorrectAnswerIndex(i)
                    break
                }
            }
            gameViewModel.question().postValue(question)
            gameViewModel.timer().reset(gameViewModel.levelDuration(levelIndex))
        }
        if (startProgressImmediately) {
            Handler(Looper.getMainLooper()).post { startProgress(start, levelIndex) }
        }
    }

    /**
     * Levels past size - 2 are refused, so a next level always exists for nextPoints; with 16
     * levels the highest loadable index is 14.
     */
    fun loadLevel(levelIndex: Int, isNewStart: Boolean, startTimerImmediately: Boolean = true) {
        if (levelIndex > gameViewModel.levels().size - 2) return

        val levelCurrent: Level = gameViewModel.levels()[levelIndex]
        val levelNext: Level = gameViewModel.levels()[levelIndex + 1]

        if (isNewStart) {
            showTwoAttemptsNotice(false)
            if (levelCurrent.isGoldLevel) {
                playerViewModel.playSound(GameConfig.SoundEffect.WIN_UNLOST_FANFARE)

            }
            if (listOf(0, 2, 4, 6, 8, 10, 12, 14).contains(levelIndex)) {
                lifecycleScope.launch(Dispatchers.IO) {
                }
            }
        }

        // The question loads before the level index is saved and the points and index are posted
        // for the observers.
        loadQuestion(levelIndex, isNewStart, startTimerImmediately)
        gameViewModel.setCurrentLevel(levelIndex)
        gameViewModel.currentPoints().postValue(levelCurrent.displayText)
        gameViewModel.nextPoints().postValue(levelNext.displayText)
        gameViewModel.levelIndex().postValue(levelIndex)

        // Demo mode posts the demo level's points and index after the real ones; LiveData delivers
        // the latest posted value, so the demo values are what the views show.
        if (playerViewModel.isDemoMode()) {
            val levelCurrentPlus: Level = gameViewModel.levels()[GameConfig.demoLevelIndex()]
            val levelNextPlus: Level = gameViewModel.levels()[GameConfig.demoLevelIndex() + 1]
            gameViewModel.currentPoints().postValue(levelCurrentPlus.displayText)
            gameViewModel.nextPoints().postValue(levelNextPlus.displayText)
            gameViewModel.levelIndex().postValue(GameConfig.demoLevelIndex())
        }

        (getActivity() as? MainActivity)?.gameIdlingResource?.setIdle(true)
    }

}
