package com.prirovex.milyoncu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.common.BaseFragment
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * First screen: shows the logo for a moment, then hands the container over to StartFragment.
 */
class SplashFragment : BaseFragment() {

    companion object {
        const val SPLASH_DURATION_MS = 1500L

        fun create() = SplashFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.new_frag_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine is tied to the view, so leaving within 1,500 ms cancels the delay and no
        // replace runs.
        viewLifecycleOwner.lifecycleScope.launch {
            // After a stop the coroutine still runs, and commitAllowingStateLoss lets the replace
            // go through even after state was saved.
            delay(SPLASH_DURATION_MS)
            // Not on the back stack: back on the start screen leaves the app instead of showing
            // the splash again.
            parentFragmentManager.beginTransaction()
                .replace(R.id.container, StartFragment.newInstance(), "FRAG_START")
                .commitAllowingStateLoss()
        }
    }
}
