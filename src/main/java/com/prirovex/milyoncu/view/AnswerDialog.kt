package com.prirovex.milyoncu.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.GeniusDialogBinding
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

/**
 * Genius lifeline: shows the letter of the correct answer.
 */
class AnswerDialog : DialogFragment() {

    private var _binding: GeniusDialogBinding? = null

    companion object {
        fun newInstance(answerLetter: String): AnswerDialog {
            val fragment = AnswerDialog()
            fragment.arguments = Bundle().apply { putString("answerLetter", answerLetter) }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DlgSample)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = GeniusDialogBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.attributes.windowAnimations = R.style.DlgSampleAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        _binding!!.tvCorrectAnswer.text = requireArguments().getString("answerLetter")
        _binding!!.btnOk.setOnClickListener { dismiss() }
    }
}
