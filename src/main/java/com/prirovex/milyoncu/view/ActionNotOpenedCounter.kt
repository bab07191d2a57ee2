package com.prirovex.milyoncu.view

import app.config.AdManager

/**
 * Counts interstitial attempts that never opened; shown or dismissed ads leave the counter
 * unchanged.
 */
internal class ActionNotOpenedCounter(private val g: GameFragment) : (AdManager.ActionResult) -> Unit {
    override fun invoke(p1: AdManager.ActionResult) {
        if (p1 == AdManager.ActionResult.ACTION_WASNT_OPENED) {
            val viewModel = g.getMainViewModel()
            viewModel.interstitialCount = viewModel.interstitialCount + 1
        }
    }

}
