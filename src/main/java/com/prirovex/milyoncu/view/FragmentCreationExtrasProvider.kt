/*
 * Returns the caller's creation extras when a producer is given, otherwise the hosting activity's
 * defaults; requireActivity throws if detached.
 */
package com.prirovex.milyoncu.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
