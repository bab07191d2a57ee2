/*
 * Keeps flags for a game dialog in a ViewModel, so the saved result, chosen option, bonus,
 * multiplier and report flags outlive the view; init and onCleared only log.
 */
package app.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import app.config.GameConfig as Tags
import com.prirovex.milyoncu.view.GameDialogFragment

class DlgGameViewModel : ViewModel() {

    var resultSaved = false
    var selectedOption: GameDialogFragment.DialogState = GameDialogFragment.DialogState.FIRST

    var bonusEnabled = true

    var pointsMultiplier = 1
    var questionReported = false

    init {
            Log.d(Tags.logTag, "ViewModel: init DlgGameViewModel")
    }

    override fun onCleared() {
            super.onCleared()
            Log.d(Tags.logTag, "ViewModel: onCleared DlgGameViewModel")
    }
}
