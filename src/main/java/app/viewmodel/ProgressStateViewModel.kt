/*
 * Holds a progress dialog's state, which starts as INIT, and an index that starts at -1.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import com.prirovex.milyoncu.view.ProgressDialog

class ProgressStateViewModel : ViewModel() {

    var state: ProgressDialog.ProgressDialogState = ProgressDialog.ProgressDialogState.INIT
    var currentIndex: Int = -1
}
