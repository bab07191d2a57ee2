package com.prirovex.milyoncu.view

import androidx.fragment.app.DialogFragment

/**
 * The progress dialog whose state ProgressStateViewModel keeps across recreation. No screen of
 * the game opens it.
 */
class ProgressDialog : DialogFragment() {
    /**
     * INIT is its only state.
     */
    enum class ProgressDialogState { INIT }
}
