/*
 * Opens as a bottom sheet forced to the expanded state, with ExpandOnCollapseCallback attached to
 * its behavior. Each switch starts from the view model's music or sound flag and writes every
 * change straight back to it. A tap on a row goes through the same path as a tap on its switch.
 * The binding lives only between onCreateView and onDestroyView.
 */
package com.prirovex.milyoncu.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import app.ui.binding.SoundDrawerBinding
import app.viewmodel.MainViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

/**
 * Music and sound effect switches. Each change is saved by the view model at once; the music
 * starts or stops with its switch.
 */
class SoundSettingsBottomSheet : BottomSheetDialogFragment() {

    private var binding: SoundDrawerBinding? = null
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because the onCreateDialog of a BottomSheetDialogFragment returns a
        // BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // On show, the Material sheet container is found by its library id and set to
        // STATE_EXPANDED.
        dialog.setOnShowListener { di ->
            val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(ExpandOnCollapseCallback(behavior))
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SoundDrawerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            // The starting values are set before the listeners are attached, so restoring them
            // does not write back to the view model.
            itemMusic.switchComponent.isChecked = viewModel.musicEnabled
            itemSound.switchComponent.isChecked = viewModel.soundEffectsEnabled
            itemMusic.switchComponent.setOnCheckedChangeListener { _, checked -> viewModel.musicEnabled = checked }
            itemSound.switchComponent.setOnCheckedChangeListener { _, checked -> viewModel.soundEffectsEnabled = checked }
            // A tap on the row flips its switch.
            itemMusic.setOnClickListener { itemMusic.switchComponent.toggle() }
            itemSound.setOnClickListener { itemSound.switchComponent.toggle() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here because the fragment can outlive its view.
        binding = null
    }

    companion object {
        fun newInstance() = SoundSettingsBottomSheet()
    }
}
