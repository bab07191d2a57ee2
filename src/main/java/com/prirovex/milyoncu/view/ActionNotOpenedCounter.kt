package com.prirovex.milyoncu.view

import ads.InterstitialAction

/**
 * Counts interstitial attempts that never opened; shown or dismissed ads leave the counter
 * unchanged.
 */
internal class ActionNotOpenedCounter(private val g: GameFragment) : (InterstitialAction) -> Unit {
    override fun invoke(p1: InterstitialAction) {
        if (p1 == InterstitialAction.ACTION_WASNT_OPENED) {
            val viewModel = g.playerViewModel
            viewModel.interstitialCount = viewModel.interstitialCount + 1
        }
    }

}
