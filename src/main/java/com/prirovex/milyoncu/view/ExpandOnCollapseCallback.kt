/*
 * Keeps a Material bottom sheet fully open: as soon as the user starts dragging it, the callback
 * sets the behavior back to expanded, so a drag can never collapse or hide the sheet.
 */
package com.prirovex.milyoncu.view

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ExpandOnCollapseCallback(private val behavior: BottomSheetBehavior<*>) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING){
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // do nothing
    }
}
