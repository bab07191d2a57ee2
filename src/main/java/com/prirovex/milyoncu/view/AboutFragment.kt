/*
 * Shows an about screen with the installed app version and a contact email taken from remote
 * config. Tapping the email icon or text asks the shared activity view model to show an email
 * dialog, and the close button sends a back press. The view binding exists only between
 * `onCreateView` and `onDestroyView`.
 */
package com.prirovex.milyoncu.view

import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.common.BaseFragment
import config.contactEmail
import app.ui.binding.FragAboutBinding
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R
import app.viewmodel.MainViewModel

class AboutFragment : BaseFragment {

    /**
     * Set to null in `onDestroyView`, so the `!!` accesses are valid only while the view exists.
     */
    private var binding: FragAboutBinding? = null

    /**
     * Passes a surface colour resource to `BaseFragment`.
     */
    constructor() : super(R.color.colors_surface_main)

    /**
     * Scoped to the activity, so this fragment works with the same `MainViewModel` instance as the
     * host activity.
     */
    private val viewModel by activityViewModels<MainViewModel>()

    /**
     * Shared by the icon and the text, and reads the email when clicked, so it uses whatever
     * remote config returns at that moment.
     */
    private val clickHandler = { _: View ->
        viewModel.showEmailDialog(viewModel.remoteConfig.contactEmail())
    }

    companion object {
        fun newInstance() = AboutFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragAboutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.run {
            // The version line is set only while the fragment is attached to a context; otherwise
            // `tvVersion` keeps its layout text.
            context?.let { ctx ->
                val info: PackageInfo? =
                    context?.packageManager?.getPackageInfo(ctx.packageName, 0)
                val version: String? = info?.versionName
                tvVersion.text = getString(R.string.acp_info_version) + ": " + version
            }

            btnClose.setOnClickListener {
                // Routes the close button through the back dispatcher, so any registered back
                // callbacks run just as for a system back press.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            ivMail.setOnClickListener(clickHandler)
            tvMail.setOnClickListener(clickHandler)

            tvMail.text = viewModel.remoteConfig.contactEmail()
        }
    }
}
