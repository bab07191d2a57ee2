package com.prirovex.milyoncu.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.config.GameConfig
import app.ui.binding.HelpInfoDialogBinding
import app.viewmodel.MainViewModel
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

/**
 * Explains the five lifelines. Once it has been opened, MainActivity.showHelpDialogIfNeeded no
 * longer shows it by itself.
 */
class HelpInfoDialogFragment : DialogFragment() {

    private val viewModel: MainViewModel by activityViewModels()

    private var _binding: HelpInfoDialogBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DlgSample)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = HelpInfoDialogBinding.inflate(inflater, container, false)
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
        viewModel.preferences.edit().putBoolean(GameConfig.helpInfoOpenedKey, true).apply()
        binding.btnOk.setOnClickListener { dismiss() }
    }

    companion object {
        fun create() = HelpInfoDialogFragment()
    }
}
