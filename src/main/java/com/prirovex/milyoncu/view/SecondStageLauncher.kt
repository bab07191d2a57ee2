/*
 * Second help stage: the eye-show button's runAfterHelp gets the third stage as its continuation.
 */
package com.prirovex.milyoncu.view

import app.ui.binding.HelpButtonsBinding

internal class SecondStageLauncher(private val binding: HelpButtonsBinding) : () -> Unit {
    override fun invoke() {
        binding.eyeShowButton.runAfterHelp(ThirdStageLauncher(binding))
    }
}
