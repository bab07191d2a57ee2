package com.prirovex.milyoncu.view

import ads.InterstitialAction

/**
 * Runs whatever the ad result was, always advancing one question.
 */
internal class ActionNextQuestionHandler(private val gameFragment: GameFragment) :
    (InterstitialAction) -> Unit {
    override fun invoke(action: InterstitialAction) {
        val gameVm = gameFragment.gameViewModel

        // Index must advance before loadLevel, which receives the new value.
        gameVm.questionIndex++

        gameFragment.loadLevel(
            gameVm.questionIndex,
            true
        )
    }

}
