/*
 * Shows a bottom sheet of rating and social-link items. A tap on an item stores that view and
 * dismisses the sheet, and onDismiss then acts on the stored view: it either asks MainActivity for
 * its rate dialog or opens a URL built from AdConfig.bannerAdUnit fields. The dialog's show
 * listener expands the sheet and attaches ExpandOnCollapseCallback, so the sheet stays fully open.
 * The binding is valid only between onCreateView and onDestroyView.
 */
package com.prirovex.milyoncu.view

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.config.AdConfig
import app.config.GameConfig
import app.ui.binding.FragLikeBDrawerBinding
import app.util.hide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

class SocialLinksBottomSheet : BottomSheetDialogFragment() {

    private var _binding: FragLikeBDrawerBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding: FragLikeBDrawerBinding get() = _binding!!

    /**
     * Holds the tapped item until dismissal. It stays null when the sheet is closed without a tap,
     * such as by back press or an outside touch.
     */
    private var pendingView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog with it.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's container view only exists once the dialog is shown, so expansion waits for
        // the show listener.
        dialog.setOnShowListener { di -> expandOnShow(di) }
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragLikeBDrawerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs after the sheet is gone, so a tapped link opens only once the dismissal has happened;
     * binding is still set here because the view is destroyed only after this runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Items are matched by view identity against the binding. With no selection the method
        // returns at once.
        when (pendingView ?: return) {
            // Does nothing if the host activity is not a MainActivity.
            binding.playStoreItem -> (activity as? MainActivity)?.showRateDialog()
            binding.itemVkontakte -> {
                val vkIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://vk.com/" + AdConfig.bannerAdUnit.fallbackValue)
                )
                // With no app able to handle ACTION_VIEW, startActivity throws; the error is only
                // logged and the sheet stays closed.
                try {
                    startActivity(vkIntent)
                } catch (ae: ActivityNotFoundException) {
                    Log.d(GameConfig.instance.logTag, ae.message ?: "")
                }
            }
            binding.twitterItem -> {
                val twitterIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/intent/follow?screen_name=" + AdConfig.bannerAdUnit.appSuffix)
                )
                try {
                    startActivity(twitterIntent)
                } catch (ae: ActivityNotFoundException) {
                    Log.d(GameConfig.instance.logTag, ae.message ?: "")
                }
            }
            binding.facebookItem -> {
                val facebookIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/" + AdConfig.bannerAdUnit.packageName + "/")
                )
                try {
                    startActivity(facebookIntent)
                } catch (ae: ActivityNotFoundException) {
                    Log.d(GameConfig.instance.logTag, ae.message ?: "")
                }
            }
        }
        // Cleared so a later dismissal does not replay the same action.
        pendingView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.playStoreItem.setOnClickListener { selectAndDismiss(it) }
        binding.facebookItem.setOnClickListener { selectAndDismiss(it) }
        binding.twitterItem.setOnClickListener { selectAndDismiss(it) }
        binding.itemVkontakte.setOnClickListener { selectAndDismiss(it) }
        // Without fallbackValue there is no VK path to open, so the item is hidden rather than
        // left tappable.
        if (AdConfig.bannerAdUnit.fallbackValue == null) binding.itemVkontakte.hide()
    }

    private fun selectAndDismiss(view: View) {
        pendingView = view
        dismiss()
    }

    private fun expandOnShow(di: DialogInterface) {
        // Looks up Material's own sheet container inside the dialog; the !! throws if it is
        // absent.
        val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Expanding alone would still let a drag pull the sheet down, so this callback forces it
        // open again.
        behavior.addBottomSheetCallback(ExpandOnCollapseCallback(behavior))
    }

    companion object Factory {
        fun create() = SocialLinksBottomSheet()
    }
}
