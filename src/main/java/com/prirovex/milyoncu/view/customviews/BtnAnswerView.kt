/*
 * setState records the state, makes the button and its text visible, sets the text colours and the
 * background tint for the state, and then hides whatever the state calls for. index picks the
 * letter from LETTERS; answerLetter starts as the first letter and changes only through index.
 */
package com.prirovex.milyoncu.view.customviews

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.state.AnswerState
import app.ui.binding.CvBtnAnswerBinding
import app.util.hide
import app.util.makeInvisible
import app.util.show
import app.util.tintBackground
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

/**
 * Answer button: letter, dash and answer text, coloured by its [AnswerState].
 */
class BtnAnswerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = CvBtnAnswerBinding.inflate(LayoutInflater.from(context), this)

    /** Answer index 0-3; it also gives the letter A-D. */
    var index: Int = 0
        set(value) {
            // Values outside 0-3 throw from the LETTERS array lookup.
            field = value
            answerLetter = context.getString(LETTERS[value])
            binding.answerLetterText.text = answerLetter
        }

    var answerLetter: String? = context.getString(LETTERS[0])
        private set

    var state: AnswerState = AnswerState.SIMPLE
        private set

    fun setAnswerText(text: String) {
        binding.answerText.text = text
    }

    fun setState(newState: AnswerState) {
        state = newState
        // Showing first undoes an earlier INVISIBLE or GONE state, so any later state brings the
        // button back.
        show()
        binding.answerText.show()
        val textColor = if (newState == AnswerState.DISABLED) R.color.colors_on_surface_disabled else R.color.colors_on_surface_high_emphasis
        binding.answerText.setTextColor(ContextCompat.getColor(context, textColor))
        // The letter keeps the primary colour except when disabled, where it turns grey like the
        // text.
        binding.answerLetterText.setTextColor(ContextCompat.getColor(context, if (newState == AnswerState.DISABLED) textColor else R.color.colors_primary))
        when (newState) {
            AnswerState.SIMPLE, AnswerState.DISABLED -> tint(R.color.colors_custom_answer_backgrounds_normal)
            AnswerState.SELECTED -> tint(R.color.colors_custom_answer_backgrounds_selected)
            AnswerState.WRONG -> tint(R.color.colors_custom_answer_backgrounds_wrong)
            AnswerState.CORRECT -> tint(R.color.colors_custom_answer_backgrounds_correct)
            AnswerState.CORRECT_WITH_ANIMATION -> {
                tint(R.color.colors_custom_answer_backgrounds_correct)
                // Blinks the correct answer until the view model turns it into plain CORRECT.
                ObjectAnimator.ofFloat(binding.background, "alpha", 1f, 0.3f, 1f).apply {
                    // Alpha runs 1, 0.3, 1 over 300 ms and repeats twice more, so three blinks
                    // take 900 ms.
                    duration = 300
                    repeatCount = 2
                }.start()
            }
            AnswerState.INVISIBLE -> makeInvisible()
            AnswerState.GONE_ISNOT_EXIST -> hide()
        }
        // Runs after the when and overrides the answerText.show() above, so a disabled button
        // shows its letter without its text.
        if (newState == AnswerState.DISABLED) binding.answerText.makeInvisible()
    }

    private fun tint(color: Int) {
        // Tints the drawable of the inner background view, not the background of this FrameLayout.
        binding.background.background.tintBackground(resources, color)
    }

    companion object {
        private val LETTERS = intArrayOf(
            R.string.letter_txt_answer_letter_a, R.string.letter_txt_answer_letter_b,
            R.string.letter_txt_answer_letter_c, R.string.letter_txt_answer_letter_d
        )
    }
}
