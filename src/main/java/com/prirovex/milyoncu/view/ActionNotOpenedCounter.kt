/*
 * Counts interstitial ads that were not opened by raising the player view model's counter; every
 * other action is ignored.
 */
package com.prirovex.milyoncu.view

import ads.InterstitialAction

internal class ActionNotOpenedCounter(private val fragment: GameFragment) : (InterstitialAction) -> Unit {
    override fun invoke(action: InterstitialAction) {
        if (action == InterstitialAction.ACTION_WASNT_OPENED) {
            val viewModel = fragment.playerViewModel
            viewModel.interstitialCount = viewModel.interstitialCount + 1
        }
    }

}
