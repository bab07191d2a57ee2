/*
 * Runs the home screen: each button logs a click through the view model's analytics and then opens
 * a dialog, starts sign-in or starts a game through the hosting MainActivity. The player card area
 * shows the test user, the signed-in player's name, score and icon, or the join button.
 * refreshState picks which, and it runs on resume and whenever playerData or outboxData emits. The
 * binding exists only between onCreateView and onDestroyView, and every binding!! access relies on
 * being called in that window.
 */
package com.prirovex.milyoncu.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.config.AdManager
import app.config.logActionEvent
import app.config.logButtonClick
import app.config.GameConfig
import app.ui.binding.StartFragmentBinding
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R
import app.ui.common.BaseFragment
import app.util.LocaleContextWrapper
import app.util.hide
import app.util.show
import app.viewmodel.MainViewModel
import com.google.android.gms.common.images.ImageManager

class StartFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so any binding!! call outside that span
     * throws.
     */
    private var binding: StartFragmentBinding? = null
    /**
     * Scoped to the activity, so player and outbox data are shared with other fragments and
     * outlive this fragment being replaced.
     */
    private val viewModel: MainViewModel by activityViewModels()

    companion object {
        fun newInstance() = StartFragment()
    }

    /**
     * Empties the card's name, points and image so a hidden card keeps nothing from an earlier
     * player; only showDefaultState calls it.
     */
    private fun clearPerInfo() {
        binding!!.perInfoView.name = ""
        binding!!.perInfoView.points = ""
        binding!!.perInfoView.image = null
    }

    override fun onAttach(context: Context) {
        // Hands the base class the context returned by LocaleContextWrapper.wrap instead of the
        // raw one, so resources resolve through the wrapped context.
        super.onAttach(LocaleContextWrapper.wrap(context))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = StartFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        Log.i(GameConfig.instance.logTag, "Start frag destroyed  ------")
        super.onDestroy()
    }

    override fun onDestroyView() {
        Log.i(GameConfig.instance.logTag, "Start frag destroyed view ------")
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be collected while the fragment instance
        // itself may live on in the back stack.
        binding = null
    }

    override fun onPause() {
        Log.i(GameConfig.instance.logTag, "Start frag paused -------")
        super.onPause()
    }

    override fun onResume() {
        Log.i(GameConfig.instance.logTag, "-------------------Onresum  startFrag------------------")
        // refreshState also runs from the observers in onViewCreated, so the card can be refreshed
        // more than once as the fragment starts.
        refreshState()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(GameConfig.instance.logTag, "Start frag cretate view ---")
        Log.i(GameConfig.instance.logTag, "----------------------------------OnViewCreated startFrag ------------------------------- first time = ")

        // Observers bound to viewLifecycleOwner stop with the view, matching the binding's
        // lifetime, so their refreshState calls never see a null binding.
        viewModel.playerData.observe(viewLifecycleOwner) { refreshState() }
        viewModel.outboxData.observe(viewLifecycleOwner) { refreshState() }
        setHasOptionsMenu(true)
        // Both start hidden; refreshState decides which one becomes visible.
        hide(binding!!.btnJoinUs)
        hide(binding!!.perInfoView)

        binding!!.playButton.setOnClickListener { view -> onStartClick(view) }
        // The More button stays hidden unless hasManyLaunches is true, but its listener is
        // attached either way.
        if (!viewModel.hasManyLaunches()) hide(binding!!.btnMore)
        binding!!.btnMore.setOnClickListener { view -> onMoreClick(view) }
        binding!!.likeButton.setOnClickListener { view -> onLikeClick(view) }
        binding!!.soundButton.setOnClickListener { view -> onSoundClick(view) }
        binding!!.menuButton.setOnClickListener { view -> onMenuClick(view) }
        binding!!.leaderboardButton.setOnClickListener { view -> onLeaderboardClick(view) }
        binding!!.perInfoView.setOnClickListener { view -> onPerInfoClick(view) }
        binding!!.btnJoinUs.setOnClickListener { view -> onJoinUsClick(view) }

        (activity as? MainActivity)?.requestRateIfNeeded(true)
        // Unlike the safe casts around it, this hard cast throws if the host activity is not a
        // MainActivity.
        AdManager.instance.setUp(requireActivity() as MainActivity, viewModel)

        (activity as? MainActivity)?.splashIdlingResource?.setIdle(true)
    }

    private fun onStartClick(view: View) {
        viewModel.analytics.logButtonClick("FragmentStart", "btnPlay")
        Log.i(GameConfig.instance.logTag, "Start btn clicked")
        startGame()
    }

    private fun onMoreClick(view: View) {
        viewModel.analytics.logButtonClick("FragmentStart", "btnMore")
        // The trailing !! throws if the host is not a MainActivity or its adsController is null.
        val adsController = (activity as? MainActivity)?.adsController!!
        adsController.showMoreApps(activity as? MainActivity, true, false)
    }

    private fun onLikeClick(view: View) {
        viewModel.analytics.logButtonClick("FragmentStart", "btnLike")
        (activity as? MainActivity)?.showDialog(SocialLinksBottomSheet.create(), "FRAG_DLG_LIKE")
    }

    private fun onSoundClick(view: View) {
        viewModel.analytics.logButtonClick("FragmentStart", "btnSound")
        (activity as? MainActivity)?.showDialog(
            SoundSettingsBottomSheet.newInstance(),
            "FRAG_DLG_SOUND"
        )
    }

    private fun onMenuClick(view: View) {
        viewModel.analytics.logButtonClick("FragmentStart", "btnMenu")
        (activity as? MainActivity)?.showDialog(MenuDrawerFragment.newInstance(), "FRAG_DLG_MENU")
    }

    private fun onLeaderboardClick(view: View) {
        viewModel.analytics.logButtonClick("FragmentStart", "btnLeaderboard")
        (activity as? MainActivity)?.showDialog(OptionsBottomSheet.newInstance(), "FRAG_DLG_ACH_LEADER")
    }

    /**
     * Opens the same menu dialog, under the same tag, as the menu button.
     */
    private fun onPerInfoClick(view: View) {
        viewModel.analytics.logButtonClick("FragmentStart", "perInfoView")
        (activity as? MainActivity)?.showDialog(MenuDrawerFragment.newInstance(), "FRAG_DLG_MENU")
    }

    private fun onJoinUsClick(view: View) {
        viewModel.analytics.logButtonClick("FragmentStart", "btnJoinUs")
        (activity as? MainActivity)?.signIn()
    }

    /**
     * Fills the card from createTestUser, then shows the card and hides the join button.
     */
    private fun showTestPlayer() {
        val playerInfo = viewModel.createTestUser()
        binding!!.perInfoView.name = playerInfo.name
        binding!!.perInfoView.points = playerInfo.points
        binding!!.perInfoView.image = playerInfo.image
        show(binding!!.perInfoView)
        hide(binding!!.btnJoinUs)
    }

    private fun showDefaultState() {
        hide(binding!!.perInfoView)
        clearPerInfo()
        show(binding!!.btnJoinUs)
    }

    /**
     * Fills the card from currentPlayer and the outbox; missing values become empty strings rather
     * than failing.
     */
    private fun updateFromPlayer() {

        val player = viewModel.currentPlayer

        Log.i(
            GameConfig.instance.logTagGglGame,
            " ImageManager isRequestedDrawabl out - Start SCreen perInfo = ${binding!!.perInfoView}"
        )
        // A recordScore value of 1200 shows as "1200"; a null outbox, recordScore or value shows
        // "".
        binding!!.perInfoView.points = "${viewModel.outbox?.recordScore?.value ?: ""}"
        binding!!.perInfoView.name = player?.displayName ?: ""
        if (player?.hasIconImage() == true) {
            Log.i(
                GameConfig.instance.logTagGglGame,
                " ImageManager isRequestedDrawabl out - Start SCreen Inside"
            )
            // The icon loads asynchronously into ivImage; a player with an icon flag but a null
            // URI gets no load call and the built-in image shows.
            player.iconImageUri?.let {
                ImageManager.create(binding!!.perInfoView.context)
                    .loadImage(binding!!.perInfoView.ivImage, it)
            }
            // Runs whether or not a URI was present, so the image view is shown even when nothing
            // was loaded into it.
            binding!!.perInfoView.showImage()
            Log.i(
                GameConfig.instance.logTagGglGame,
                " ImageManager isRequestedDrawabl out - Start SCreen"
            )
        } else {
            // A player with no icon flag, or a null player, gets the image hidden.
            binding!!.perInfoView.hideImage()
        }

        // The card is shown even when currentPlayer is null, with an empty name.
        show(binding!!.perInfoView)
        hide(binding!!.btnJoinUs)
    }

    private fun startGame() {
        viewModel.analytics.logActionEvent("FragmentStart", "StartGame")
        (activity as? MainActivity)?.replaceFragment(
            R.id.container,
            GameFragment.newInstance(),
            "FRAG_GAME",
            R.anim.a4_slide_left_enter,
            R.anim.a4_slide_left_exit,
            R.anim.a4_slide_right_enter,
            R.anim.a4_slide_right_exit
        )
        // Incremented after the replace is requested; it is bumped even when the safe cast fails
        // and no GameFragment is added.
        viewModel.interstitialCount++
    }

    // Shows the test user, the signed-in player, or the sign-in button.
    fun refreshState() {
        // Order matters: the isTestMode branch wins even for a signed-in player, so the created
        // test user is shown instead of the real one. Only when neither holds does the sign-in
        // button appear.
        if (viewModel.isTestMode) showTestPlayer()
        else if (viewModel.isSignedIn()) updateFromPlayer()
        else showDefaultState()
    }
}
