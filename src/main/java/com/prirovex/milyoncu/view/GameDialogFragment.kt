/*
 * Shows the end-of-round dialog of a quiz game for a won, lost or timed-out round, or asks before
 * the player exits, and turns the player's choice into game and points actions. newInstance puts
 * the level index and dialog type into the arguments; onViewCreated reads them, wires the buttons
 * and calls setDialogState, which switches between the full result view (FIRST) and a minimized
 * view (SECOND). The dialog's own state (selected view, points multiplier, bonus flag, reported
 * flag) lives in a fragment-scoped view model, so it survives configuration changes, while game
 * control and player points go through view models shared with the activity. Rewarded ads either
 * double the shown points or grant a second chance, and each has a fallback path when the ad fails
 * to load.
 */
package com.prirovex.milyoncu.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config.AdManager
import app.config.GameConfig
import config.DialogHelper as UiUtils
import app.ui.binding.GameDlgBinding
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.quiz.Level
import app.util.LocaleContextWrapper
import app.util.getDrawableCompat
import app.util.hide
import app.util.show
import app.util.tintBackground
import app.viewmodel.DlgGameViewModel
import app.viewmodel.GameViewModel
import app.viewmodel.MainViewModel

class GameDialogFragment : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; requiredBinding throws outside that
     * window, so every UI helper below must only run while the view exists.
     */
    private var binding: GameDlgBinding? = null
    private val requiredBinding get() = binding!!

    /**
     * Fragment-scoped, so the selected view, multiplier and flags survive recreation and
     * onViewCreated can rebuild the same screen from them.
     */
    private val stateViewModel: DlgGameViewModel by viewModels()
    /**
     * Activity-scoped game controller: restarting, resuming, level lookups and the answerable flag
     * that decides whether a second chance is offered.
     */
    private val secondChanceViewModel: GameViewModel by activityViewModels()
    /**
     * Activity-scoped player state: points, interstitial counter and the test-mode flag.
     */
    private val playerViewModel: MainViewModel by activityViewModels()

    /**
     * Read from the arguments in onViewCreated; used for level lookups and the level-4 threshold
     * in updateBonusButton.
     */
    private var levelIndex: Int = 0

    /**
     * Stays null until onViewCreated reads it; showResult throws if it is still null when called.
     */
    private var dialogType: DialogType? = null

    enum class DialogType {
        TYPE_WON, TYPE_LOST, TYPE_EXIT, TYPE_TIME_END
    }

    /**
     * FIRST is the full result view and SECOND is the minimized view with the report button.
     */
    enum class DialogState {
        FIRST, SECOND
    }

    companion object {
        /**
         * Stores both values in the arguments rather than in fields, so they are restored after
         * recreation; onViewCreated reads the same keys with arguments!!, so the fragment must be
         * created through this method.
         */
        fun newInstance(levelIndex: Int, dlgType: DialogType): GameDialogFragment {
            val fragment = GameDialogFragment()
            val args = Bundle()
            args.putInt("levelIndex", levelIndex)
            args.putSerializable("dlgType", dlgType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Throws if called before onCreateView or after onDestroyView, because it goes through
     * requiredBinding.
     */
    fun getDialogRoot(): ConstraintLayout = requiredBinding.root

    override fun onAttach(context: Context) {
        // The base call receives the context returned by LocaleContextWrapper.wrap instead of the
        // raw one.
        super.onAttach(LocaleContextWrapper.wrap(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, because the style only applies to dialogs
        // created after it is set.
        setStyle(STYLE_NORMAL, R.style.FragDlgGameStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because DialogFragment adds the returned view to the dialog
        // itself.
        binding = GameDlgBinding.inflate(inflater, container, false)
        return requiredBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept; any later
        // requiredBinding access throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        levelIndex = arguments!!.getInt("levelIndex")
        // From API 33 the typed getSerializable is used; older versions use the untyped call with
        // a safe cast, which gives null for a value of another type.
        dialogType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments!!.getSerializable("dlgType", DialogType::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments!!.getSerializable("dlgType") as? DialogType
        }
        // The dialog and its window exist by onViewCreated, so the window animation and
        // transparent background are set here.
        dialog!!.window!!.attributes.windowAnimations = R.style.DlgSampleAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With outside touches ignored and the back key consumed by onKey, the dialog closes only
        // through its buttons or back in TYPE_EXIT.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener { dialogInterface, i, keyEvent -> onKey(dialogInterface, i, keyEvent) }
        // The labels of these two buttons depend on the dialog type and are set in showResult, but
        // the handlers branch on the type themselves.
        requiredBinding.gameDlgFirst.vBtnsHolder.gameButton1.setOnClickListener(::onBackClick)
        requiredBinding.gameDlgFirst.vBtnsHolder.gameButton2.setOnClickListener(::onNextClick)
        requiredBinding.gameDlgFirst.vBtnsHolder.btnSecondChance.setOnClickListener(::onSecondChanceClick)
        requiredBinding.gameDlgFirst.vBtnsHolder.btnBonus.setOnClickListener(::onBonusClick)
        requiredBinding.gameDlgFirst.btnMinimize.root.setOnClickListener(::onMinimizeClick)
        requiredBinding.gameDlgSecond.backButton.setOnClickListener(::onRestoreClick)
        // One listener for both the icon and the text; it opens the report dialog only while the
        // question is not yet reported, otherwise it shows a message.
        val onFeedbackClick: (View) -> Unit = {
            if (!stateViewModel.questionReported) {
                (activity as? MainActivity)?.showDialog(ReportQuestionDialog.create(), "FRAG_DLG_QUESTION_FEEDBACK")
            } else {
                UiUtils.showMessage(
                    this,
                    getString(R.string.dlg_game_question_has_already_been_complained),
                    GameConfig.timeoutMedium
                )
            }
        }
        requiredBinding.gameDlgSecond.thisIsWrongButton.setOnClickListener(onFeedbackClick)
        requiredBinding.gameDlgSecond.thisIsWrongText.setOnClickListener(onFeedbackClick)
        // Rebuilds the screen from the stored view, so after recreation the dialog reopens in the
        // same full or minimized view.
        setDialogState(stateViewModel.selectedOption)
        // When the player view model reports isTestMode, the fixed win layout replaces the one
        // setDialogState just built.
        if (playerViewModel.isTestMode)
            showWinResult()
    }

    /**
     * Consumes the back key's ACTION_DOWN, so the system never dismisses the dialog
     * itself. Only TYPE_EXIT closes from the full view. The minimized view returns to the full
     * view.
     */
    private fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        // Other keys, and the back key's ACTION_UP, return false and keep the dialog's default
        // handling.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            when (stateViewModel.selectedOption) {
                DialogState.FIRST -> if (dialogType == DialogType.TYPE_EXIT) dismiss()
                DialogState.SECOND -> setDialogState(DialogState.FIRST)
                else -> Unit
            }
            return true
        }
        return false
    }

    /**
     * Closes the dialog, restarts the game, saves points for everything except an unknown type,
     * and then sends a back press to the activity. If dismiss throws IllegalStateException, the
     * exception is recorded and dismissAllowingStateLoss is used instead, so the steps after it
     * still run.
     */
    private fun onBackClick(view: View) {
        try {
            dismiss()
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            dismissAllowingStateLoss()
        }
        secondChanceViewModel.restartGame()
        when (dialogType) {
            DialogType.TYPE_WON, DialogType.TYPE_LOST, DialogType.TYPE_TIME_END -> {
                // Result types save the checkpoint level's points; TYPE_EXIT below saves the
                // current level's points instead, which matches the take-points label from
                // showResult.
                saveGameResult(true)
                this.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            DialogType.TYPE_EXIT -> {
                saveGameResult(false)
                this.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                this.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * For result types, it counts an interstitial, saves checkpoint points, restarts, launches the
     * start state and may ask for a rating; for TYPE_EXIT it resumes the running game. Every path
     * then offers an interstitial and dismisses.
     */
    private fun onNextClick(view: View) {
        when (dialogType) {
            DialogType.TYPE_WON, DialogType.TYPE_LOST, DialogType.TYPE_TIME_END -> {
                playerViewModel.interstitialCount++
                saveGameResult(true)
                secondChanceViewModel.restartGame()
                secondChanceViewModel.launchStartState()
                (activity as? MainActivity)?.requestRateIfNeeded(false)
            }

            DialogType.TYPE_EXIT -> secondChanceViewModel.launchResumeState()
            else -> this.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Runs after the counter increment above, so for result types the ad call sees the updated
        // interstitialCount.
        AdManager.showInterstitial(playerViewModel)
        dismiss()
    }

    private fun saveGameResult(sendEarned: Boolean) {
        // Records in the fragment-scoped view model that points for this dialog have been pushed.
        stateViewModel.resultSaved = true
        // Example: true picks getCheckpointLevel(levelIndex) and false picks
        // getLevelAt(levelIndex), both turned into points by pushPointsForLevel.
        val lvl: Level = if (sendEarned) secondChanceViewModel.getCheckpointLevel(levelIndex)
        else secondChanceViewModel.getLevelAt(levelIndex)
        // Points are multiplied by pointsMultiplier, which applyDoubledPoints sets to 2 after a
        // doubling reward.
        playerViewModel.pushPointsForLevel(lvl, stateViewModel.pointsMultiplier)
    }

    private fun onSecondChanceClick(view: View) {
        // Opens the rewarded-ad suggestion with the same text as onBonusClick; only the
        // RewardedAdSuppression value differs.
        RewardedAdSuggestDialog.showSuggest(
            playerViewModel,
            activity as? MainActivity,
            resources.getString(R.string.dlg_rewarded_ad_suggest_game_txt),
            GameConfig.RewardedAdSuppression.SECOND_CHANCE
        )
    }

    private fun onBonusClick(view: View) {
        RewardedAdSuggestDialog.showSuggest(
            playerViewModel, activity as? MainActivity,
            resources.getString(R.string.dlg_rewarded_ad_suggest_game_txt),
            GameConfig.RewardedAdSuppression.BONUS
        )
    }

    private fun onMinimizeClick(view: View?) {
        setDialogState(DialogState.SECOND)
    }

    private fun onRestoreClick(view: View?) {
        setDialogState(DialogState.FIRST)
    }

    /**
     * Multiplies the level total by pointsMultiplier. For example, a total of 500 shows as "500"
     * at 1 and as "1000" at 2.
     */
    private fun formatPoints(initialPoints: Int): String = (initialPoints * stateViewModel.pointsMultiplier).toString()

    /**
     * Stores the state first, so onKey and a recreated fragment see it. FIRST redraws the result,
     * uses the normal shade and shows the game's back arrow; SECOND refreshes the report button
     * from the stored flag, uses the minimized shade and hides the back arrow.
     */
    private fun setDialogState(dlgState: DialogState) {
        stateViewModel.selectedOption = dlgState
        when (stateViewModel.selectedOption) {
            DialogState.FIRST -> {
                showResult()
                tintBackground(requiredBinding.root.background, resources, R.color.colors_custom_gamedlg_background_shadow)
                requiredBinding.gameDlgFirst.root.show()
                requiredBinding.gameDlgSecond.root.hide()
                secondChanceViewModel.emitBackArrowVisibility(true)
            }
            DialogState.SECOND -> {
                updateFeedbackButton(stateViewModel.questionReported)
                tintBackground(requiredBinding.root.background, resources, R.color.colors_custom_gamedlg_backgroundshadow_minimized)
                requiredBinding.gameDlgFirst.root.hide()
                requiredBinding.gameDlgSecond.root.show()
                secondChanceViewModel.emitBackArrowVisibility(false)
            }
            else -> {}
        }
    }

    /**
     * The multiplier must be set before showResult, because formatPoints reads it while redrawing.
     * bonusEnabled is set to false separately because updateBonusButton only stores it when the
     * button is shown, and showResult passes the stored flag back in.
     */
    private fun applyDoubledPoints() {
        stateViewModel.pointsMultiplier = 2
        updateBonusButton(false, secondChanceViewModel.answerable, false)
        stateViewModel.bonusEnabled = false
        showResult()
    }

    /**
     * startProgressImmediately is passed through to startRefreshCurrentQuestion. It is false when
     * the rewarded ad failed and a fallback ad is shown instead.
     */
    private fun handleSecondChance(startProgressImmediately: Boolean = true) {
        // Clears answerable through updateSecondChanceButton, so later redraws no longer offer the
        // second chance.
        updateSecondChanceButton(false)
        when (dialogType) {
            DialogType.TYPE_LOST -> {
                // TYPE_LOST unpauses and restarts the current question in a main-thread coroutine
                // tied to the fragment's lifecycle.
                lifecycleScope.launch(Dispatchers.Main) {
                    secondChanceViewModel.paused = false
                    secondChanceViewModel.startRefreshCurrentQuestion(startProgressImmediately)
                }
            }
            DialogType.TYPE_TIME_END -> {
                // TYPE_TIME_END keeps the same question: it unpauses, updates the progress bar and
                // resumes.
                secondChanceViewModel.paused = false
                secondChanceViewModel.updateProgressBar()
                secondChanceViewModel.launchResumeState()
            }
            else -> {
                // showResult only shows the second-chance button for TYPE_LOST and TYPE_TIME_END,
                // so any other type here is recorded as a non-fatal exception.
                FirebaseCrashlytics
                    .getInstance()
                    .recordException(
                        RuntimeException(
                            "Second Chance have not to be visible in this type of DlgGame. dlgType = $dialogType"
                        )
                    )
            }
        }
        // dismissAllowingStateLoss does not throw if the activity's state was already saved, as it
        // may be when this runs from an ad callback.
        dismissAllowingStateLoss()
    }

    /**
     * Example: levelIndex 3 hides the button in every type. At levelIndex 5 with answerable true,
     * LOST hides it and WON shows it. When shown, isEnabled is stored in bonusEnabled and sets the
     * button's state, icon and text colour.
     */
    private fun updateBonusButton(isEnabled: Boolean, secondChanceIsAvailable: Boolean, inWonMode: Boolean) {
        val buttons = requiredBinding.gameDlgFirst.vBtnsHolder
        // Hidden below level 4, and while a second chance is offered outside of won mode
        if ((secondChanceIsAvailable && !inWonMode) || levelIndex < 4) {
            buttons.btnBonus.hide()
        } else {
            buttons.btnBonus.show()
            Log.i(GameConfig.logTag, "bonusIsEnabled = $isEnabled")
            stateViewModel.bonusEnabled = isEnabled
            if (isEnabled) {
                buttons.btnBonus.isEnabled = true
                buttons.btnBonus.setImage(
                    getDrawableCompat(
                        resources,
                        R.drawable.icons_game_dlg_btn_coins_bag,
                        context?.theme
                    )
                )
                buttons.btnBonus.setEnabledTextColor(true)
            } else {
                buttons.btnBonus.isEnabled = false
                buttons.btnBonus.setImage(
                    getDrawableCompat(
                        resources,
                        R.drawable.icons_game_dlg_btn_coins_bag_disabled,
                        context?.theme
                    )
                )
                buttons.btnBonus.setEnabledTextColor(false)
            }
        }
    }

    private fun updateSecondChanceButton(visible: Boolean) {
        val buttons = requiredBinding.gameDlgFirst.vBtnsHolder
        // The visibility is stored in answerable, which showResult and updateBonusButton read, so
        // hiding the second chance lets the bonus button appear on the next redraw.
        secondChanceViewModel.answerable = visible
        if (visible) {
            buttons.btnSecondChance.show()
        } else {
            buttons.btnSecondChance.hide()
        }
    }

    /**
     * Fixed winner layout for test mode: it shows GameConfig.prizeValue as given instead of a
     * formatted level total, hides minimize and second chance, and shows the bonus with its
     * enabled icon without touching bonusEnabled or the button's isEnabled.
     */
    private fun showWinResult() {
        val b = requiredBinding.gameDlgFirst
        b.root.show()
        requiredBinding.gameDlgSecond.root.hide()
        tintBackground(b.root.background, resources, R.color.colors_custom_gamedlg_background_shadow)
        b.statusText.text = resources.getString(R.string.txt_winner)
        tintBackground(b.vHeadView.background, resources, R.color.colors_custom_correct_message_background)
        b.vBtnsHolder.gameButton1.setName(resources.getString(R.string.btn_home))
        b.vBtnsHolder.gameButton2.setName(resources.getString(R.string.btn_new_game))
        b.lytEarned.root.show()
        b.lytEarned.pointsText.text = GameConfig.prizeValue
        b.lytCurrent.root.hide()
        b.vBtnsHolder.btnSecondChance.hide()
        b.btnMinimize.root.hide()
        b.vBtnsHolder.btnBonus.show()
        b.vBtnsHolder.btnBonus.setImage(
            getDrawableCompat(
                resources,
                R.drawable.icons_game_dlg_btn_coins_bag,
                context?.theme
            )
        )
        b.vBtnsHolder.btnBonus.setEnabledTextColor(true)
    }

    /**
     * Fills the full view for the current type. Result types show only the checkpoint level's
     * total, while TYPE_EXIT shows both the current and the checkpoint totals. All totals pass
     * through formatPoints, so a later multiplier change needs a redraw.
     */
    private fun showResult() {
        val b = requiredBinding.gameDlgFirst
        val checkpointLvl = secondChanceViewModel.getCheckpointLevel(levelIndex)
        val currentLvl = secondChanceViewModel.getLevelAt(levelIndex)
        when (dialogType) {
            DialogType.TYPE_WON -> {
                b.statusText.text = resources.getString(R.string.txt_winner)
                tintBackground(b.vHeadView.background, resources, R.color.colors_custom_correct_message_background)
                b.vBtnsHolder.gameButton1.setName(resources.getString(R.string.btn_home))
                b.vBtnsHolder.gameButton2.setName(resources.getString(R.string.btn_new_game))
                b.lytEarned.root.show()
                b.lytEarned.pointsText.text = formatPoints(checkpointLvl.total)
                b.lytCurrent.root.hide()
                b.vBtnsHolder.btnSecondChance.hide()
                b.btnMinimize.root.show()
                // inWonMode is true, so from level 4 the bonus appears even while answerable is
                // true.
                updateBonusButton(stateViewModel.bonusEnabled, secondChanceViewModel.answerable, true)
            }
            DialogType.TYPE_LOST -> {
                b.statusText.text = resources.getString(R.string.txt_loser)
                tintBackground(b.vHeadView.background, resources, R.color.colors_custom_wrong_message_background)
                b.vBtnsHolder.gameButton1.setName(resources.getString(R.string.btn_home))
                b.vBtnsHolder.gameButton2.setName(resources.getString(R.string.btn_new_game))
                b.lytEarned.root.show()
                b.lytEarned.pointsText.text = formatPoints(checkpointLvl.total)
                b.lytCurrent.root.hide()
                // answerable decides whether the second chance is offered, and updateBonusButton
                // hides the bonus while it is.
                updateSecondChanceButton(secondChanceViewModel.answerable)
                b.btnMinimize.root.show()
                updateBonusButton(stateViewModel.bonusEnabled, secondChanceViewModel.answerable, false)
            }
            DialogType.TYPE_TIME_END -> {
                b.statusText.text = resources.getString(R.string.txt_time_end)
                tintBackground(b.vHeadView.background, resources, R.color.colors_custom_wrong_message_background)
                b.vBtnsHolder.gameButton1.setName(resources.getString(R.string.btn_home))
                b.vBtnsHolder.gameButton2.setName(resources.getString(R.string.btn_new_game))
                b.lytEarned.root.show()
                b.lytEarned.pointsText.text = formatPoints(checkpointLvl.total)
                b.lytCurrent.root.hide()
                updateSecondChanceButton(secondChanceViewModel.answerable)
                // Unlike TYPE_LOST, the time-end view has no minimize button.
                b.btnMinimize.root.hide()
                updateBonusButton(stateViewModel.bonusEnabled, secondChanceViewModel.answerable, false)
            }
            DialogType.TYPE_EXIT -> {
                b.statusText.text = resources.getString(R.string.txt_do_you_want_exit)
                tintBackground(b.vHeadView.background, resources, R.color.colors_custom_correct_message_background)
                Log.i(GameConfig.logTag, "lvlCurrentMoney index= " + currentLvl.index)
                // Example: at current index 0 the button reads as the end command; at any higher
                // index it reads as the take-points command, which onBackClick backs by saving the
                // current level's points.
                b.vBtnsHolder.gameButton1.setName(
                    if (currentLvl.index == 0)
                        resources.getString(R.string.cmnd_verb_btn_end)
                    else
                        resources.getString(R.string.cmnd_verb_btn_take_points)
                )
                b.vBtnsHolder.gameButton2.setName(resources.getString(R.string.cmnd_verb_btn_continue))
                b.vBtnsHolder.gameButton2.setImage(
                    getDrawableCompat(
                        resources,
                        R.drawable.icons_game_dlg_btn_play,
                        context?.theme
                    )
                )
                b.lytCurrent.root.show()
                // Example: at multiplier 1, a current total of 300 and a checkpoint total of 100
                // show as "300" and "100".
                b.lytCurrent.currentText.text = formatPoints(currentLvl.total)
                b.lytEarned.root.show()
                b.lytEarned.pointsText.text = formatPoints(checkpointLvl.total)
                b.vBtnsHolder.btnSecondChance.hide()
                b.btnMinimize.root.hide()
                b.vBtnsHolder.btnBonus.hide()
            }
            else -> {
                throw UnsupportedOperationException("FragDlgGame DlgType not set correctly. Please set int on opening")
            }
        }
    }

    /**
     * Public, so the report flow can mark the question after the minimized view is shown. Storing
     * the flag stops the feedback listener from opening the report dialog again; only the icon and
     * the text colour change, and the click listeners stay set.
     */
    fun updateFeedbackButton(questionHasBeenReported: Boolean) {
        val c = requiredBinding.gameDlgSecond
        stateViewModel.questionReported = questionHasBeenReported
        if (questionHasBeenReported) {
            c.thisIsWrongIcon.setImageDrawable(
                getDrawableCompat(
                    resources,
                    R.drawable.icons_game_dlg_minimize_feedback_btn_disabled,
                    context?.theme
                )
            )
            c.thisIsWrongText.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.colors_on_surface_disabled,
                    null
                )
            )
        } else {
            c.thisIsWrongIcon.setImageDrawable(
                getDrawableCompat(
                    resources,
                    R.drawable.icons_game_dlg_minimize_feedback_btn,
                    context?.theme
                )
            )
            c.thisIsWrongText.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.colors_on_surface_high_emphasis,
                    null
                )
            )
        }
    }

    /**
     * Successful reward: pointsMultiplier becomes 2, the player multiplier is applied and a message
     * is shown. If the rewarded ad fails while online, a regular ad plays and pointsMultiplier is
     * still set to 2 afterwards.
     */
    fun showDoublePointsAd() {
        val activity = this.requireActivity()
        // The hard cast requires the host activity to be MainActivity.
        AdManager.showRewardedAd(
            activity as MainActivity, playerViewModel,
            onRewarded = { rewarded: Boolean ->
                Log.d(GameConfig.logTag, "Ad Rewarded = $rewarded")
                if (rewarded) {
                    // Redraws the dialog with the doubled totals before the player-level
                    // multiplier is applied and the message is shown.
                    applyDoubledPoints()
                    AdManager.applyMultiplier(playerViewModel, 2)
                    UiUtils.showMessage(this, getString(R.string.dlg_game_points_were_doubled), GameConfig.timeoutLong)
                } else {
                    UiUtils.showMessage(this, getString(R.string.txt_message_ad_need_to_complete), GameConfig.timeoutMedium)
                }
            },
            onFailed = {
                if (UiUtils.isConnected(this.activity)) {
                    // Offline failures only show a message. Online, a regular ad plays; if it
                    // reports ACTION_WASNT_OPENED the interstitial counter is increased, and the
                    // points are doubled whatever the ad's outcome.
                    AdManager.showAd(this.requireActivity(), playerViewModel) {
                        if (it == ads.InterstitialAction.ACTION_WASNT_OPENED)
                            playerViewModel.interstitialCount++
                        applyDoubledPoints()
                    }
                } else {
                    // Joins the two messages with a space into one short-timeout message.
                    UiUtils.showMessage(
                        this,
                        "${getString(R.string.txt_message_ad_need_an_internet_connection)} " +
                                getString(R.string.txt_fail_internet_connection),
                        GameConfig.timeoutShort
                    )
                }
            }
        )
    }

    /**
     * Grants the second chance whether the rewarded ad succeeds or fails while online. An ad closed
     * before its reward, or a failure while offline, keeps the dialog open and shows a message.
     */
    fun showSecondChanceAd() {
        val activity = this.requireActivity()
        // Same rewarded-ad flow as showDoublePointsAd, but the reward calls handleSecondChance,
        // which dismisses the dialog, before AdManager.applyMultiplier runs.
        AdManager.showRewardedAd(activity as MainActivity, playerViewModel,
            onRewarded = { rewarded: Boolean ->
                Log.d(GameConfig.logTag, "Ad Rewarded = $rewarded")
                if (rewarded) {
                    handleSecondChance()
                    AdManager.applyMultiplier(playerViewModel, 2)
                } else UiUtils.showMessage(this, getString(R.string.txt_message_ad_need_to_complete), GameConfig.timeoutMedium)
            },
            onFailed = {
                if (UiUtils.isConnected(this.activity)) {
                    // Called before the fallback ad, which dismisses the dialog. launchResumeProgressBarOnlyState
                    // then runs once that ad finishes.
                    handleSecondChance(false)
                    // If the fallback ad reports ACTION_WASNT_OPENED the interstitial counter is
                    // increased; the progress bar resumes after any outcome.
                    AdManager.showAd(this.requireActivity(), playerViewModel) {
                        if (it == ads.InterstitialAction.ACTION_WASNT_OPENED)
                            playerViewModel.interstitialCount++
                        secondChanceViewModel.launchResumeProgressBarOnlyState()
                    }
                } else {
                    UiUtils.showMessage(
                        this,
                        "${getString(R.string.txt_message_ad_need_an_internet_connection)} " +
                                getString(R.string.txt_fail_internet_connection),
                        GameConfig.timeoutShort
                    )
                }
            }
        )
    }
}
