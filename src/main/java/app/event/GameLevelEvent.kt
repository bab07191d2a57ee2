package app.event

import com.prirovex.milyoncu.view.GameDialogFragment

/**
 * Request to show the game result dialog of [type] for the level [level].
 */
class GameLevelEvent(private val type: GameDialogFragment.DialogType, private val level: Int) {
    /**
     * Accessors over private values fixed at construction.
     */
    fun type(): GameDialogFragment.DialogType = type
    fun level(): Int = level
}
