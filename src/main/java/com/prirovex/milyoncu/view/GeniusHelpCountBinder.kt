/*
 * Writes a help count into the genius button; invoke and onHelpCountChanged do the same thing.
 */
package com.prirovex.milyoncu.view

import app.ui.binding.HelpButtonsBinding

internal class GeniusHelpCountBinder(private val binding: HelpButtonsBinding) : (Int) -> Unit {

    override fun invoke(count: Int) {
        onHelpCountChanged(count)
    }

    fun onHelpCountChanged(count: Int) {
        binding.geniusButton.helpCount = count
    }

}
