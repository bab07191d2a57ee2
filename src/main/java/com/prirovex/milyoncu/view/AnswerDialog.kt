/*
 * The letter travels as a fragment argument, so it is restored when the system recreates the
 * dialog. Create the dialog through newInstance, because onViewCreated calls requireArguments and
 * fails without them.
 */
package com.prirovex.milyoncu.view

import android.os.Bundle
import android.view.View
import app.ui.binding.GeniusDialogBinding

/**
 * Genius lifeline: shows the letter of the correct answer.
 */
class AnswerDialog : BindingDialogFragment<GeniusDialogBinding>(GeniusDialogBinding::inflate) {

    companion object {
        fun newInstance(answerLetter: String): AnswerDialog {
            val fragment = AnswerDialog()
            fragment.arguments = Bundle().apply { putString("answerLetter", answerLetter) }
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvCorrectAnswer.text = requireArguments().getString("answerLetter")
        binding.btnOk.setOnClickListener { dismiss() }
    }
}
