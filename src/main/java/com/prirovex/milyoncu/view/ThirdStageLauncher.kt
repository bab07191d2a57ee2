/*
 * Third help stage: the genius button's runAfterHelp gets the fourth stage as its continuation.
 */
package com.prirovex.milyoncu.view

import app.ui.binding.HelpButtonsBinding

internal class ThirdStageLauncher(private val binding: HelpButtonsBinding) : () -> Unit {
    override fun invoke() {
        binding.geniusButton.runAfterHelp(FourthStageLauncher(binding))
    }
}
