package com.prirovex.milyoncu.view

import app.ui.binding.HelpButtonsBinding

// Runs the help buttons one after another: fifty-fifty, eye show, genius, two attempts.
internal class FirstStageLauncher(private val binding: HelpButtonsBinding) : () -> Unit {
    /**
     * Each stage passes the next as the callback, so order follows nesting.
     */
    override fun invoke() {
        binding.fiftyFiftyButton.runAfterHelp(SecondStageLauncher(binding))
    }
}
