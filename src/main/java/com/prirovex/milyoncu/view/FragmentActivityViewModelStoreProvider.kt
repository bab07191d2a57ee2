/*
 * Supplies the hosting activity's ViewModelStore, so view models are shared with the activity.
 */
package com.prirovex.milyoncu.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
