/*
 * Supplies the hosting activity's default ViewModel factory; requireActivity throws if the
 * fragment is detached.
 */
package com.prirovex.milyoncu.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
