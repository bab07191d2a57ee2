/*
 * Turns each game UI state from the view model into a fragment action: start, resume, replace the
 * current question, resume only the progress bar, or show or hide the back arrow. Each handled
 * state is logged under the game config tag before its action runs, and states of any other type
 * are dropped silently. Under the flow contract, emissions are handled one at a time in order.
 */
package com.prirovex.milyoncu.view

import android.util.Log
import app.config.GameConfig
import kotlinx.coroutines.flow.FlowCollector
import app.util.hideBackArrow
import app.util.showBackArrow
import app.viewmodel.GameViewModel

internal class UiStateCollector(private val gameFragment: GameFragment) :
    FlowCollector<GameViewModel.GameUiState> {

    override suspend fun emit(value: GameViewModel.GameUiState) {
        if (value is GameViewModel.GameUiStateStart) {
            Log.d(GameConfig.logTag, "GameUiState - GameUiStateStart")
            gameFragment.startGame()
        } else if (value is GameViewModel.GameUiStateResume) {
            Log.d(GameConfig.logTag, "GameUiState - GameUiStateResume")
            gameFragment.resumeGame()
        } else if (value is GameViewModel.GameUiStateRefreshCurrentQuestion) {
            Log.d(
                GameConfig.logTag,
                "GameUiState - GameUiStateRefreshCurrentQuestion"
            )
            // The state's own flag decides whether progress starts right away, and it is passed on
            // unchanged.
            gameFragment.replaceQuestion(value.startProgressImmediately)
        } else if (value is GameViewModel.GameUiStateResumeProgressBarOnly) {
            Log.d(
                GameConfig.logTag,
                "GameUiState - GameUiStateResumeProgressBarOnly"
            )
            gameFragment.resumeProgress()
        } else if (value is GameViewModel.GameUiStateBackArrowVisibility) {
            Log.d(
                GameConfig.logTag,
                "GameUiState - GameUiStateBackArrowVisibility = isVisible ${value.isVisible}"
            )

            // A true isVisible shows the arrow on the fragment's binding, and a false one hides
            // it.
            if (value.isVisible)
                gameFragment.binding.showBackArrow()
            else
                gameFragment.binding.hideBackArrow()
        }
    }

}
