/*
 * Final help stage: the two-attempts button's runAfterHelp gets a do-nothing continuation.
 */
package com.prirovex.milyoncu.view

import app.ui.binding.HelpButtonsBinding

internal class FourthStageLauncher(private val binding: HelpButtonsBinding) : () -> Unit {
    override fun invoke() {
        binding.twoAttemptsButton.runAfterHelp(NoOpCallback)
    }
}
