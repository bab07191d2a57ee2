package app.ui.common

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.util.hide
import app.util.show

/**
 * Base of the app's screens: paints the screen background with [backgroundColor] when one is given.
 */
open class BaseFragment(@ColorRes private val backgroundColor: Int = 0) : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 0 is no valid resource id, so it means no colour is painted.
        if (backgroundColor != 0) view.setBackgroundColor(ContextCompat.getColor(requireContext(), backgroundColor))
    }

    /**
     * Wrappers over the view extensions, for subclasses.
     */
    protected fun hide(view: View) = view.hide()

    protected fun show(view: View) = view.show()
}
