/*
 * Shows a bottom sheet that offers leaderboards and achievements. The sheet opens fully expanded
 * and snaps back to expanded when dragged. A tap on an option records the tapped view and
 * dismisses the sheet. `onDismiss` then reads that view and asks the host `MainActivity` to open
 * the matching screen. The navigation therefore happens after the sheet closes, not inside the
 * click handler.
 */
package com.prirovex.milyoncu.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.AchievLeaderBDrawerBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

class OptionsBottomSheet : BottomSheetDialogFragment() {

    private var binding: AchievLeaderBDrawerBinding? = null
    /**
     * Holds the tapped option between the click and `onDismiss`; it is null when the sheet is
     * closed without choosing an option.
     */
    private var selectedView: View? = null

    private fun onOptionSelected(view: View) {
        // The view must be stored before `dismiss()`, because dismissing triggers `onDismiss`,
        // which reads this field.
        selectedView = view
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            // The behaviour can only be found once the dialog is shown, because that is when the
            // `design_bottom_sheet` container exists, so it is set up in the show listener.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            
            // Stop collapse by dragging down
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        // Any drag attempt is forced back to expanded, so the sheet cannot be
                        // pulled down to collapse or hide it.
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
        
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AchievLeaderBDrawerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismissal with no chosen option, such as a tap outside the sheet or a back press,
        // returns here without navigating.
        val view = selectedView ?: return
        
        when (view) {
            // The comparison checks whether the stored view is one of the bound option views,
            // which picks the action to run.
            binding!!.itemLeaderboard -> {
                (activity as? MainActivity)?.openLeaderboards()
            }
            binding!!.itemAchievements -> {
                (activity as? MainActivity)?.openAchievements()
            }
        }
        // Cleared so that a later dismissal of the same instance does not repeat the previous
        // navigation.
        selectedView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding!!.itemLeaderboard.setOnClickListener { onOptionSelected(it) }
        binding!!.itemAchievements.setOnClickListener { onOptionSelected(it) }
    }

    companion object {
        fun newInstance(): OptionsBottomSheet {
            return OptionsBottomSheet()
        }
    }
}
