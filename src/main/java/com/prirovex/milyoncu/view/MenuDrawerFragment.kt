/*
 * Shows a bottom-sheet menu that pairs a player header (test player, signed-in player or a sign-in
 * button) with a list of menu items, and routes each tap to the host activity or the view model. A
 * tap on any item only records the view and closes the sheet, and onDismiss then runs the matching
 * action and clears the record. The header is rebuilt by updateSignInState when the view is
 * created and again whenever playerData or outboxData emits. The triangle button swaps the list
 * between the sign-out item and the main items. When shown, the sheet is opened fully expanded and
 * pushed back to expanded whenever a drag begins.
 */
package com.prirovex.milyoncu.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import app.config.logButtonClick
import config.contactEmail
import app.config.GameConfig
import app.ui.common.GeneralDialogType as DialogType
import app.ui.binding.FragMenuBDrawerBinding
import app.util.hide
import app.util.show
import app.viewmodel.MainViewModel
import com.google.android.gms.common.images.ImageManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirovex.milyoncu.view.customviews.BDrawerItemView
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

class MenuDrawerFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so views can only be reached between those
     * two calls.
     */
    private var _binding: FragMenuBDrawerBinding? = null
    private val viewModel: MainViewModel by activityViewModels()
    private lateinit var groupPersonInfo: List<View>
    /**
     * Items that are shown or hidden together when the triangle toggles; it is mutable so
     * itemOthers can be added on some launches.
     */
    private lateinit var groupMain: MutableList<BDrawerItemView>
    /**
     * Holds the view tapped before dismiss() so onDismiss knows which action to run; it stays null
     * when the sheet is closed without a tap.
     */
    private var clickedView: View? = null

    /**
     * Order matters: the isTestMode branch wins over a real signed-in state, so a signed-in
     * player is shown only when that check is false.
     */
    private fun updateSignInState() {
        if (viewModel.isTestMode()) {
            showTestPlayer()
        } else if (viewModel.isSignedIn()) {
            showSignedInView()
        } else {
            showSignInPrompt()
        }
    }

    private fun setSubtitle(subtitle: String) {
        binding.totalText.text = subtitle
    }

    /**
     * Throws if read outside the window between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    // The drawer closes first; the clicked item is handled in onDismiss
    private fun onItemClicked(v: View) {
        clickedView = v
        dismiss()
    }

    private fun toggleGroupVisibility(vb: FragMenuBDrawerBinding, v: View) {
        // The sign-out item and the main group are always kept in opposite states, and the arrow
        // icon shows which one is currently open.
        when (vb.itemSignoutGoogle.visibility) {
            View.VISIBLE -> {
                (v as ImageView).setImageResource(R.drawable.icons_menu_head_triangle_down)
                vb.itemSignoutGoogle.hide()
                groupMain.forEach { it.show() }
            }

            // Both hidden states count as closed, so the sign-out item is opened and the main
            // items are hidden.
            View.INVISIBLE, View.GONE -> {
                (v as ImageView).setImageResource(R.drawable.icons_menu_head_triangle_up)
                vb.itemSignoutGoogle.show()
                groupMain.forEach { it.hide() }
            }

            else -> {
            }
        }
    }

    /**
     * The player name, points and picture come from createTestUser rather than from a signed-in
     * account.
     */
    private fun showTestPlayer() {
        binding.apply {
            val player = viewModel.createTestUser()
            tvPlayerName.text = player.name
            totalText.text = player.points
            ivPersonImage.setImageDrawable(player.image)
            btnConnectGoogle.hide()
            btnTriangle.show()
            groupPersonInfo.forEach { it.show() }
        }
    }

    /**
     * The player header group is hidden here, leaving only the connect button.
     */
    private fun showSignInPrompt() {
        Log.i(GameConfig.logTagGglGame, " Google Sign In")
        binding.btnConnectGoogle.show()
        binding.btnTriangle.hide()
        groupPersonInfo.forEach { it.hide() }
    }

    private fun showSignedInView() {
        binding.apply {
            Log.i(GameConfig.logTagGglGame, " Show Google Sign Out View")
            val player = viewModel.currentPlayer
            val outbox = viewModel.outbox
            // The subtitle shows the record score from the outbox, or an empty string when the
            // outbox, the score or its value is null.
            setSubtitle(outbox?.recordScore?.value?.toString() ?: "")
            tvPlayerName.text = player?.displayName ?: ""
            Log.i(GameConfig.logTagGglGame, " Has Icon : ${player?.hasIconImage()} , Icon = ${player?.iconImageUri}  , HiRes = ${player?.hiResImageUri}")
            // The picture is loaded only when the player reports an icon and its URI is not null;
            // a reported icon with a null URI leaves the image view showing whatever it held
            // before.
            if (player != null && player.hasIconImage()) {
                ivPersonImage.show()
                ivPersonImageMask.show()
                player.iconImageUri?.let { uri ->
                    ImageManager.create(requireContext()).loadImage(ivPersonImage, uri)
                }
            } else {
                ivPersonImage.hide()
                ivPersonImageMask.hide()
            }
            btnConnectGoogle.hide()
            btnTriangle.show()
            groupPersonInfo.forEach { it.show() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the custom bottom-sheet theme, and it must run before the dialog is created to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The bottom-sheet view only exists once the dialog is showing, so expanding it is
        // deferred to the show listener.
        dialog.setOnShowListener { dl ->
            expandSheet(dl)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragMenuBDrawerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // A null value means the sheet was closed by a swipe, the back button or an outside tap,
        // so no action runs.
        val clicked = clickedView ?: return

        // Each branch compares the tapped view with the binding's views. Every branch except the
        // mail one reaches the host through a safe cast, so the analytics event is logged but
        // nothing else happens if the host is not MainActivity.
        when (clicked) {
            binding.itemInfo -> {
                viewModel.analytics.logButtonClick("FragmentMenuBDrawer", "itemInfo")
                (activity as? MainActivity)?.replaceFragment(
                    com.google.android.material.R.id.container, AboutFragment.newInstance(), "FRAG_DLG_ABOUT",
                    R.anim.a3_slide_up_fade,
                    R.anim.a1_fade_out_scale,
                    R.anim.a1_fade_in_scale,
                    R.anim.a3_slide_down_fade,
                )
            }

            binding.itemLeaderboard -> {
                viewModel.analytics.logButtonClick("FragmentMenuBDrawer", "itemLeaderboard")
                (activity as? MainActivity)?.openLeaderboards()
            }

            // Shares the app name followed by a store link built from this app's package name.
            binding.itemShare -> {
                viewModel.analytics.logButtonClick("FragmentMenuBDrawer", "itemShare")
                (activity as? MainActivity)?.shareText(resources.getString(R.string.app_name) + ": http://play.google.com/store/apps/details?id=" + requireContext().packageName)
            }

            // Hands the host activity and two fixed flags to the ads controller.
            binding.itemOthers -> {
                viewModel.analytics.logButtonClick("FragmentMenuBDrawer", "itemOthers")
                (activity as? MainActivity)?.adsController!!.showOtherApps(activity as? MainActivity, true, false)
            }

            binding.itemMail -> {
                viewModel.analytics.logButtonClick("FragmentMenuBDrawer", "itemMail")
                // The contact address comes from remote config, and the dialog is shown by the
                // view model rather than by the activity.
                viewModel.showEmailDialog(viewModel.remoteConfig.contactEmail())
            }

            binding.itemPrivacyPolicy -> {
                viewModel.analytics.logButtonClick("FragmentMenuBDrawer", "itemPrivacyPolicy")
                (activity as? MainActivity)?.replaceFragment(
                    com.google.android.material.R.id.container, PrivacyPolicyFragment.newInstance(), "FRAG_DLG_PRIVACY_POLICY",
                    R.anim.a3_slide_up_fade,
                    R.anim.a1_fade_out_scale,
                    R.anim.a1_fade_in_scale,
                    R.anim.a3_slide_down_fade
                )
            }

            // Sign-out is not done here: the host shows a general yes/no dialog of the sign-out
            // type.
            binding.itemSignoutGoogle -> {
                viewModel.analytics.logButtonClick("FragmentMenuBDrawer", "itemDisconGoogle")
                (activity as? MainActivity)?.showGeneralDialog(
                    DialogType.DLG_GENERAL_GOOGLE_SIGN_OUT,
                    "Google",
                    getString(R.string.sign_out_from_google),
                    getString(R.string.txt_yes),
                    getString(R.string.txt_no)
                )
            }

            binding.btnConnectGoogle -> {
                viewModel.analytics.logButtonClick("FragmentMenuBDrawer", "btnConnectGoogle")
                (activity as? MainActivity)?.signIn()
            }

            binding.btnEdit -> {
                viewModel.analytics.logButtonClick("FragmentMenuBDrawer", "btnEdit")
                (activity as? MainActivity)?.openGameSettings()
            }
        }

        // Clearing the record keeps a later dismiss without a tap from running the same action
        // again.
        clickedView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // These are the header views that the three sign-in states show or hide together.
            groupPersonInfo = listOf(
                tvPlayerName, lytTotal,
                ivPersonImage, btnEdit, ivPersonImageMask
            )

            groupMain = mutableListOf(
                itemShare, itemMail, itemInfo, itemPrivacyPolicy,
                itemLeaderboard
            )
            // itemOthers joins the toggle group only when the view model reports many launches;
            // otherwise the toggle never changes it and it keeps the visibility set in the layout.
            if (viewModel.hasManyLaunches()) groupMain.add(itemOthers)

            // The sheet always opens with the main items visible, so the first triangle tap
            // depends on the sign-out item's state in the layout.
            groupMain.forEach { it.show() }

            // Observers are tied to the view lifecycle, so they stop when onDestroyView clears the
            // binding.
            viewModel.playerData.observe(viewLifecycleOwner) {
                updateSignInState()
            }
            viewModel.outboxData.observe(viewLifecycleOwner) {
                updateSignInState()
            }
            btnTriangle.setOnClickListener {
                toggleGroupVisibility(this, it)
            }
            // The subtitle is cleared first, so a subtitle from an earlier view is never kept;
            // only the signed-in state sets it again.
            setSubtitle("")
            updateSignInState()

            // Every item shares one handler, and its real action runs later in onDismiss.
            itemInfo.setOnClickListener { onItemClicked(it) }
            itemLeaderboard.setOnClickListener { onItemClicked(it) }
            itemShare.setOnClickListener { onItemClicked(it) }
            itemOthers.setOnClickListener { onItemClicked(it) }
            itemMail.setOnClickListener { onItemClicked(it) }
            itemPrivacyPolicy.setOnClickListener { onItemClicked(it) }
            itemSignoutGoogle.setOnClickListener { onItemClicked(it) }
            btnConnectGoogle.setOnClickListener { onItemClicked(it) }
            btnEdit.setOnClickListener { onItemClicked(it) }
        }
    }

    companion object {
        fun newInstance(): MenuDrawerFragment {
            return MenuDrawerFragment()
        }

        // Opens the sheet fully expanded and snaps it back whenever the user starts dragging it
        private fun expandSheet(di: DialogInterface) {
            di as BottomSheetDialog

            // The !! relies on the Material bottom-sheet container being in the dialog's layout
            // once the dialog is showing.
            val bottomSheet =
                di.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

            // Opening expanded skips the collapsed peek height.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Any drag is turned straight back into the expanded state, so the sheet
                    // cannot be dragged half-way; the drawer closes through dismiss() after a tap,
                    // or by the other usual ways of closing a dialog.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING)
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })

        }
    }

}
