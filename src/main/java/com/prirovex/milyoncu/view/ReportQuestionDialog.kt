/*
 * Shows a dialog where the player reports a problem with the current quiz question. onViewCreated
 * reads the question from GameViewModel and fills the spinner with two fixed entries followed by
 * the lettered wrong answers. It also records the correct letter and a text listing every answer.
 * Sending with the first entry still selected only shows a notice, whose visibility is kept in
 * SettingsViewModel. A valid send marks the game dialog's feedback button, shows a confirmation
 * there, emails the report through MainViewModel and closes.
 */
package com.prirovex.milyoncu.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import config.DialogHelper
import app.config.GameConfig
import app.state.AnswerState
import app.quiz.Answer
import app.quiz.Question
import app.ui.binding.QuestionFeedbackDlgBinding
import app.util.hide
import app.util.show
import app.viewmodel.GameViewModel
import app.viewmodel.MainViewModel
import app.viewmodel.SettingsViewModel
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

class ReportQuestionDialog : DialogFragment() {

    // region PRIVATE MEMBERS
    private lateinit var answerLetters : Array<String>
    /**
     * Spinner entries: position 0 is the prompt, position 1 the "correct/other" entry, then wrong
     * answers only, so positions do not match answer indexes.
     */
    private lateinit var answers: ArrayList<String>
    /**
     * Set only when some answer has isTrue; if none does, reading it in onSendClick throws.
     */
    private lateinit var correctAnswerLetter: String
    /**
     * Collects "letter = text,    " for each answer in order, keeping the trailing separator.
     */
    private lateinit var answerText: StringBuilder

    private var _binding: QuestionFeedbackDlgBinding? = null
    /**
     * Throws if used outside the span between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment, while the game and main view models are shared with the activity.
     */
    private val settingsViewModel: SettingsViewModel by viewModels()
    private val gameViewModel: GameViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()


    // region PRIVATE FUNCTIONS

    /**
     * For updating the view model and UI.
     */
    private fun updateNotifVisibility(isVisible: Boolean) {
        // Storing the flag lets the next onViewCreated restore the notice.
        settingsViewModel.setSelectNotifVisible(isVisible)
        if (isVisible) binding.tvSelectNotif.show()
        else binding.tvSelectNotif.hide()
    }

    // endregion

    // region PRIVATE LISTENERS

    private fun handleKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only a back key-down is consumed and dismisses; key-ups and other keys return false, so
        // the dialog handles them normally.
        return (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK).also { if (it) dismiss() }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSendClick(currQuestion: Question, view: View) {
        // The cast needs a GameDialogFragment registered under this tag in the parent fragment manager;
        // it runs before the selection check, so it is needed even when nothing is sent.
        val frag = parentFragmentManager.findFragmentByTag("FRAG_DLG_GAME") as GameDialogFragment

        // ArrayAdapter item ids equal positions, so 0 means the prompt is still selected; the
        // "correct/other" entry at 1 is a valid choice.
        if (binding.answersSpinner.selectedItemId == 0L) {
            updateNotifVisibility(true)
            return
        }

        frag.updateFeedbackButton(true)

        DialogHelper.showMessage(frag, getString(R.string.dlg_game_question_was_sent), GameConfig.QUESTION_SENT_OK_MESSAGE_SHOW_TIME)

        val appId = mainViewModel.packageName
        val subject = "QuestionReport - app_id:$appId"

        // The message and selection are inserted as typed, without escaping; player fields print
        // "null" when there is no current player.
        val text = """
                            message = "${binding.etYourMessage.text}",
                            suggestedAns = "${binding.answersSpinner.selectedItem}",

                            correctAns = "$correctAnswerLetter",
                            questionId = "${currQuestion.id}",
                            question = "${currQuestion.questionTxt}",
                            answers = "$answerText"
                            app_id = "$appId",
                            player_name = "${mainViewModel.currentPlayer?.displayName}",
                            player_id = "${mainViewModel.currentPlayer?.playerId}"
                        """.trimIndent()

        mainViewModel.sendFeedbackEmail(subject, text)
        dismiss()
    }

    // endregion

    // endregion

    // region LIFECYCLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DlgSample)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = QuestionFeedbackDlgBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.attributes.windowAnimations = R.style.DlgSampleAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside touches are ignored and back is routed through handleKey, so this dialog only
        // closes through its own handlers.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener { dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent -> handleKey(dialogInterface, keyCode, event) }

        answerLetters = arrayOf(
            resources.getString(R.string.letter_txt_answer_letter_a),
            resources.getString(R.string.letter_txt_answer_letter_b),
            resources.getString(R.string.letter_txt_answer_letter_c),
            resources.getString(R.string.letter_txt_answer_letter_d)
        )

        answers = arrayListOf()
        answerText = StringBuilder()

        answers.add(resources.getString(R.string.dlg_question_feedback_select))
        answers.add(resources.getString(R.string.dlg_question_feedback_correct_other))

        // Requires a current question; throws if none is set.
        val currQuestion = gameViewModel.currentQuestionLive.value!!
        // For answers x, y (true), z, w the spinner holds prompt, other, "A. x", "C. z", "D. w",
        // and the correct letter is B; more than four answers overrun answerLetters.
        currQuestion.answers.forEachIndexed { index: Int, answer: Answer ->
            answerText.append("${answerLetters[index]} = ${answer.answerTxt},    ")
            if (answer.isTrue) {
                correctAnswerLetter = answerLetters[index]
            } else {
                answers.add("${answerLetters[index]}. ${answer.answerTxt}")
            }
            // The answer state is read but has no effect here
            val ansState: AnswerState? = gameViewModel.answerLiveMap[index]!!.value
            when (ansState) {
                AnswerState.WRONG -> {
                }
                else -> {
                }
            }
        }

        binding.answersSpinner.adapter = ArrayAdapter<String>(requireContext(), R.layout.new_spinner_text, answers)
            .apply { setDropDownViewResource(R.layout.new_spinner_dropdown) }
        // Starting on the prompt blocks sending until the player picks an entry.
        binding.answersSpinner.setSelection(0)

        updateNotifVisibility(settingsViewModel.isSelectNotifVisible())

        binding.btnClose.setOnClickListener { view: View -> onCancelClick(view) }
        // The question is captured here, so the report describes the question shown when the
        // dialog opened.
        binding.btnSubmit.setOnClickListener { view: View -> onSendClick(currQuestion, view) }
    }

    // endregion

    companion object {
        /**
         * Takes no arguments; all content comes from the shared view models at view creation.
         */
        fun create() = ReportQuestionDialog()
    }
}
