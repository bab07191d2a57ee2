/*
 * Sets the help-opened flag in the activity's shared preferences as soon as its view is created,
 * then waits for OK to dismiss.
 */
package com.prirovex.milyoncu.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.config.GameConfig
import app.ui.binding.HelpInfoDialogBinding
import app.viewmodel.MainViewModel

/**
 * Explains the five lifelines. Once it has been opened, MainActivity.showHelpDialogIfNeeded no
 * longer shows it by itself.
 */
class HelpInfoDialogFragment : BindingDialogFragment<HelpInfoDialogBinding>(HelpInfoDialogBinding::inflate) {

    private val viewModel: MainViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any button is pressed, so opening the dialog alone counts, however it is
        // later closed.
        viewModel.preferences.edit().putBoolean(GameConfig.helpInfoOpenedKey, true).apply()
        binding.btnOk.setOnClickListener { dismiss() }
    }

    companion object {
        fun create() = HelpInfoDialogFragment()
    }
}
