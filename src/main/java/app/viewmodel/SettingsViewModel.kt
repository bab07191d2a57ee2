package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * State of the report dialog that outlives its view: whether the "select something" hint shows.
 */
class SettingsViewModel : ViewModel() {

    /**
     * Starts false, so the hint stays hidden until setSelectNotifVisible(true).
     */
    private var selectNotifVisible = false

    fun setSelectNotifVisible(visible: Boolean) {
        selectNotifVisible = visible
    }

    fun isSelectNotifVisible(): Boolean = selectNotifVisible
}
