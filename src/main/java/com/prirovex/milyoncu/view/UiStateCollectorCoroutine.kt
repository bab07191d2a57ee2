/*
 * Feeds the view model's UI state flow into UiStateCollector, suspending while it collects.
 */
package com.prirovex.milyoncu.view

internal suspend fun uiStateCollectorCoroutine(gameFragment: GameFragment) {
    gameFragment.gameViewModel.uiState.collect(
        UiStateCollector(
            gameFragment
        )
    )
}
