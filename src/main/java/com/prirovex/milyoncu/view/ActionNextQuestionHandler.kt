package com.prirovex.milyoncu.view

import app.config.AdManager

/**
 * Runs whatever the ad result was, always advancing one question.
 */
internal class ActionNextQuestionHandler(private val gameFragment: GameFragment) :
    (AdManager.ActionResult) -> Unit {
    override fun invoke(p1: AdManager.ActionResult) {
        val gameVm = gameFragment.getGameViewModel()

        // Index must advance before prepareLevel, which receives the new value.
        gameVm.questionIndex++

        gameFragment.prepareLevel(
            gameVm.questionIndex,
            true
        )
    }

}
