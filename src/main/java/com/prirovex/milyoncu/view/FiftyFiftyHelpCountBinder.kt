/*
 * Writes a help count into the fifty-fifty button; invoke and onHelpCountChanged do the same
 * thing.
 */
package com.prirovex.milyoncu.view

import app.ui.binding.HelpButtonsBinding

internal class FiftyFiftyHelpCountBinder(private val binding: HelpButtonsBinding) : (Int) -> Unit {

    override fun invoke(count: Int) {
        onHelpCountChanged(count)
    }

    fun onHelpCountChanged(count: Int) {
        binding.fiftyFiftyButton.helpCount = count
    }

}
