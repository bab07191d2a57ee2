/*
 * Launches MainActivity through AppLauncher, optionally with the test-mode extra, waits out the
 * splash delay, and then works the start screen the way a user would, by clicking views and
 * finding fragments by tag. The helpers share the controller field, so startScreen or
 * AppLauncher.launch must run before activity, viewModel or any click helper. Bottom sheets and
 * dialogs are looked up by their fragment tags after the click that opens them. Sign-in is
 * completed by answering the activity's pending for-result request with an Intent that carries an
 * account name. The checks read preferences, started intents, shadow dialogs and shadow media
 * players to confirm what each action caused.
 */
package com.prirovex.milyoncu.view

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.config.GameConfig
import app.viewmodel.MainViewModel
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R
import launcher.AppLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The start screen and its menus, run through MainActivity as a user runs them. */
@RunWith(RobolectricTestRunner::class)
class StartScreenTest {

    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val viewModel get() = ViewModelProvider(activity)[MainViewModel::class.java]

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startScreen(testMode: Boolean = false) {
        controller = AppLauncher.launch(testMode)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashFragment.SPLASH_DURATION_MS))
    }

    /**
     * Defaults to the whole window so top-level buttons can be clicked; pass a sheet's root view
     * to reach its items. The !! fails the test at once if the id is not in that tree, and idle
     * runs the click's posted work.
     */
    private fun click(id: Int, root: View = activity.window.decorView) {
        root.findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * requireView throws if the fragment has no view yet, so call it only after the click that
     * opened the fragment has been idled.
     */
    private fun sheet(tag: String): View = fragment(tag)!!.requireView()

    private fun fragment(tag: String): Fragment? = activity.supportFragmentManager.findFragmentByTag(tag)

    /**
     * findViewsWithText matches a case-insensitive substring of each view's text, so a longer
     * label that contains the text also counts.
     */
    private fun shownText(text: String): Boolean {
        idle()
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.isNotEmpty()
    }

    private fun signIn(name: String) {
        activity.signIn()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name))
        idle()
    }

    @Test
    fun splashHandsOverToTheStartScreen() {
        // Launched without waiting, so the splash fragment can be seen before its delay passes.
        controller = AppLauncher.launch()
        assertNotNull(fragment("FRAG_SPLASH"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashFragment.SPLASH_DURATION_MS))
        assertTrue(fragment("FRAG_START") is StartFragment)
        assertTrue(activity.findViewById<View>(R.id.btnPlay)!!.isShown)
        // Not signed in: the Join button instead of the player panel
        assertTrue(activity.findViewById<View>(R.id.btnJoinUs)!!.isShown)
        assertFalse(activity.findViewById<View>(R.id.perInfoView)!!.isShown)
    }

    @Test
    fun playerPanelShowsTheTestUserInTestMode() {
        // In test mode the player panel shows the test user's name even though no one has signed
        // in.
        startScreen(testMode = true)
        assertTrue(activity.findViewById<View>(R.id.perInfoView)!!.isShown)
        assertFalse(activity.findViewById<View>(R.id.btnJoinUs)!!.isShown)
        assertTrue(shownText(activity.getString(R.string.test_user_name)))
    }

    @Test
    fun soundSheetSavesTheSwitches() {
        startScreen()
        click(R.id.btnSound)
        // The music row is an included layout, and its switch is found by the shared
        // switchComponent id inside that row.
        val music = sheet("FRAG_DLG_SOUND").findViewById<View>(R.id.itemMusic)!!.findViewById<SwitchCompat>(R.id.switchComponent)!!
        assertTrue(music.isChecked)
        // One click turns music off. The change must reach both the view model and the saved
        // preference; the default true is read back only if the key was never written.
        music.performClick()
        assertFalse(viewModel.musicEnabled)
        assertFalse(viewModel.preferences.getBoolean(GameConfig.musicKey, true))
    }

    @Test
    fun likeSheetOpensTheRateDialogAndTheSocialPages() {
        startScreen()
        click(R.id.btnLike)
        // The Play Store item opens the in-app rate dialog rather than leaving the app.
        click(R.id.itemPlayStore, sheet("FRAG_DLG_LIKE"))
        assertTrue(fragment("FRAG_DLG_RATE") is RateDialogFragment)

        click(R.id.btnLike)
        click(R.id.itemTwitter, sheet("FRAG_DLG_LIKE"))
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // Only the URL prefix is checked, so the handle after screen_name= is free to change.
        assertTrue(page.data.toString().startsWith("https://twitter.com/intent/follow?screen_name="))
    }

    @Test
    fun leaderboardSheetOffersSignInWhenSignedOutAndOpensTheScreensWhenSignedIn() {
        startScreen()
        click(R.id.btnLeaderboard)
        // When signed out, the leaderboard item shows the not-available text instead of starting a
        // Play Games screen.
        click(R.id.itemLeaderboard, sheet("FRAG_DLG_ACH_LEADER"))
        assertTrue(shownText(activity.getString(R.string.leaderboards_not_available)))

        signIn("Alice")
        click(R.id.btnLeaderboard)
        click(R.id.itemAcievements, sheet("FRAG_DLG_ACH_LEADER"))
        // When signed in, the achievements item starts the Play Games achievements screen for
        // result.
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun menuOpensAboutWithVersionAndContactMail() {
        startScreen()
        click(R.id.btnMenu)
        click(R.id.itemInfo, sheet("FRAG_DLG_MENU"))
        assertTrue(fragment("FRAG_DLG_ABOUT") is AboutFragment)
        // The expected version line is built from the installed package's versionName, joined to
        // the label with ": ".
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        assertTrue(shownText(activity.getString(R.string.acp_info_version) + ": " + version))
        assertTrue(shownText(activity.getString(R.string.lbl_mail)))
    }

    @Test
    fun menuOpensThePrivacyPolicy() {
        startScreen()
        click(R.id.btnMenu)
        click(R.id.itemPrivacyPolicy, sheet("FRAG_DLG_MENU"))
        assertTrue(fragment("FRAG_DLG_PRIVACY_POLICY") is PrivacyPolicyFragment)
        val webView = activity.findViewById<android.webkit.WebView>(R.id.webView)!!
        // The privacy fragment's WebView must have loaded the URL held in resources.
        assertEquals(activity.getString(R.string.privacy_policy_url), shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun menuSharesTheStoreLinkAndWritesMail() {
        startScreen()
        click(R.id.btnMenu)
        click(R.id.itemShare, sheet("FRAG_DLG_MENU"))
        // Sharing goes through a chooser, so the share intent itself is the EXTRA_INTENT inside
        // the started one; its text must end with this package's store details link.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=" + activity.packageName))

        click(R.id.btnMenu)
        click(R.id.itemMail, sheet("FRAG_DLG_MENU"))
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The mail intent targets "mailto:" and has the contact address from lbl_mail as its first
        // recipient.
        assertEquals("mailto:", mail.data.toString())
        assertEquals(activity.getString(R.string.lbl_mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
    }

    @Test
    fun menuSignsOutAfterYes() {
        startScreen()
        signIn("Alice")
        click(R.id.btnMenu)
        // The triangle swaps the menu items so that the sign-out item becomes reachable.
        click(R.id.btnTriangle, sheet("FRAG_DLG_MENU"))
        click(R.id.itemSignoutGoogle, sheet("FRAG_DLG_MENU"))
        // btn1 on the general dialog is the confirming answer; the player is signed out and the
        // Join button comes back only after it.
        click(R.id.btn1, fragment("FRAG_DLG_GENERAL")!!.requireView())
        assertFalse(viewModel.isSignedIn())
        assertNull(viewModel.currentPlayer)
        assertTrue(activity.findViewById<View>(R.id.btnJoinUs)!!.isShown)
    }

    @Test
    fun joinSignsInAndThePanelShowsThePlayer() {
        startScreen()
        click(R.id.btnJoinUs)
        val request = shadowOf(activity).nextStartedActivityForResult
        // The started request must carry the same action as the view model's sign-in client
        // intent.
        assertEquals(viewModel.signInClient.signInIntent.action, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "Alice"))
        idle()
        assertTrue(activity.findViewById<View>(R.id.perInfoView)!!.isShown)
        assertTrue(shownText("Alice"))
        // The player has no icon: the panel shows no image
        assertFalse(activity.findViewById<View>(R.id.ivImage)!!.isShown)
    }

    @Test
    fun rateDialogComesAtTheThirdRequestThenAfterTenMore() {
        startScreen() // the start screen made request 1
        val prefs = viewModel.preferences
        activity.requestRateIfNeeded(true)
        activity.requestRateIfNeeded(true)
        // No rate dialog has appeared up to this point, after the start screen's request and these
        // two.
        assertNull(fragment("FRAG_DLG_RATE"))
        // At 3 a request that may not show now waits
        activity.requestRateIfNeeded(false)
        assertEquals(3, prefs.getInt(GameConfig.rateRequestCountKey, 0))
        // The next allowed request shows the dialog and the count reads 4. Ten more take the count
        // to 14, and the request after that shows the dialog again and resets the count to 4.
        activity.requestRateIfNeeded(true)
        idle()
        assertTrue(fragment("FRAG_DLG_RATE") is RateDialogFragment)
        assertEquals(4, prefs.getInt(GameConfig.rateRequestCountKey, 0))
        repeat(10) { activity.requestRateIfNeeded(true) }
        assertEquals(14, prefs.getInt(GameConfig.rateRequestCountKey, 0))
        activity.requestRateIfNeeded(true) // shows again, back to 4
        assertEquals(4, prefs.getInt(GameConfig.rateRequestCountKey, 0))
        // Once the user acted on the dialog it never comes again
        prefs.edit().putBoolean(GameConfig.rateDialogActedKey, true).apply()
        activity.requestRateIfNeeded(true)
        assertEquals(4, prefs.getInt(GameConfig.rateRequestCountKey, 0))
    }

    @Test
    fun helpInfoDialogShowsUntilItWasOpened() {
        startScreen()
        activity.showHelpDialogIfNeeded()
        idle()
        assertTrue(fragment("FRAG_DLG_HELP_INFO") is HelpInfoDialogFragment)
        (fragment("FRAG_DLG_HELP_INFO") as DialogFragment).dismiss()
        idle()
        // Writing the opened flag directly makes the next check skip the dialog.
        viewModel.preferences.edit().putBoolean(GameConfig.helpInfoOpenedKey, true).apply()
        activity.showHelpDialogIfNeeded()
        idle()
        assertNull(fragment("FRAG_DLG_HELP_INFO"))
    }

    @Test
    fun backAfterManyLaunchesExitsThroughTheExitDialog() {
        // Seeds launchCountKey as 4 in the package-named preferences with commit, so the value is
        // stored before the launch reads it. With this count, back shows an exit dialog; without
        // it, as in backOnTheStartScreenExits, back finishes at once.
        RuntimeEnvironment.getApplication().run {
            getSharedPreferences(packageName, android.content.Context.MODE_PRIVATE).edit().putInt(GameConfig.launchCountKey, 4).commit()
        }
        startScreen()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(activity.isFinishing)
        val exit = ShadowDialog.getLatestDialog()
        // The exit dialog's first program slot shows this app's own name.
        assertEquals(activity.getString(R.string.app_name), exit.findViewById<TextView>(R.id.tvProg1NameMAHAdsExtDlg)!!.text.toString())
        assertTrue(exit.findViewById<View>(R.id.lytProg1MAHAdsExtDlg)!!.isShown)
        exit.findViewById<View>(R.id.btnYes)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    /** Music plays on resume and stops on pause, stop pushes the outbox, and a recreated activity keeps its screen. */
    @Test
    fun lifecyclePlaysMusicPushesTheOutboxAndKeepsTheScreen() {
        val players = LinkedBlockingQueue<MediaPlayer>()
        // Each MediaPlayer that is created is queued, so the music player can be fetched even
        // though it is created off the main thread.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        startScreen()
        val music = players.poll(5, TimeUnit.SECONDS)!! // started off the main thread
        val deadline = System.currentTimeMillis() + 5000
        // Playback starts asynchronously, so the test polls in 10 ms steps for up to 5 s before
        // asserting.
        while (!music.isPlaying && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(music.isPlaying)
        signIn("Alice")
        // A record update made before stopping; the stop must leave it synced.
        viewModel.outbox!!.recordScore.update(500, true)
        controller.pause().stop()
        assertFalse(music.isPlaying)
        assertTrue(viewModel.outbox!!.recordScore.isSynced())

        controller.recreate().resume() // state saved and restored, then the silent sign-in
        idle()
        // After recreation the splash does not come back, and the start fragment is restored and
        // visible.
        assertNull(fragment("FRAG_SPLASH"))
        assertTrue(fragment("FRAG_START")!!.isVisible)
        assertEquals("Alice", viewModel.currentPlayer!!.displayName)
    }

    @Test
    fun backOnTheStartScreenExits() {
        startScreen()
        activity.onBackPressedDispatcher.onBackPressed()
        // With no launch count seeded, back finishes the activity directly, without a dialog.
        assertTrue(activity.isFinishing)
    }

    /** Signed out the menu offers Connect Google; signed in it shows the player, the triangle swaps the menu for sign-out, edit opens the Play Games settings. */
    @Test
    fun menuHeaderConnectsGoogleThenShowsThePlayerWithToggleAndSettings() {
        startScreen()
        click(R.id.btnMenu)
        var menu = sheet("FRAG_DLG_MENU")
        // When signed out, the menu header hides both the player name and the triangle.
        assertFalse(menu.findViewById<View>(R.id.tvPlayerName)!!.isShown)
        assertFalse(menu.findViewById<View>(R.id.btnTriangle)!!.isShown)
        click(R.id.btnConnectGoogle, menu)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(viewModel.signInClient.signInIntent.action, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "Alice"))
        idle()
        // Gives the menu a total to show, which its total text must then read as "500".
        viewModel.outbox!!.recordScore.update(500, true)

        click(R.id.btnMenu)
        menu = sheet("FRAG_DLG_MENU")
        assertEquals("Alice", menu.findViewById<TextView>(R.id.tvPlayerName)!!.text.toString())
        assertEquals("500", menu.findViewById<TextView>(R.id.tvTotal)!!.text.toString())
        assertFalse(menu.findViewById<View>(R.id.btnConnectGoogle)!!.isShown)
        click(R.id.btnTriangle, menu)
        assertTrue(menu.findViewById<View>(R.id.itemSignoutGoogle)!!.isShown)
        // The triangle toggles the menu: the first click shows sign-out and hides share, and the
        // second click reverses that.
        assertFalse(menu.findViewById<View>(R.id.itemShare)!!.isShown)
        click(R.id.btnTriangle, menu)
        assertFalse(menu.findViewById<View>(R.id.itemSignoutGoogle)!!.isShown)
        assertTrue(menu.findViewById<View>(R.id.itemShare)!!.isShown)
        // The edit button starts the Play Games settings screen for result.
        click(R.id.btnEdit, menu)
        assertEquals("com.google.android.gms.games.VIEW_SETTINGS", shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    /** In test mode the menu shows the test user even over a signed-in player; other apps opens the programs dialog, as wide as the exit dialog's card. */
    @Test
    fun menuShowsTheTestUserInTestModeAndOpensOtherApps() {
        startScreen(testMode = true)
        signIn("Alice")
        click(R.id.btnMenu)
        val menu = sheet("FRAG_DLG_MENU")
        // Test mode overrides the signed-in player's name with the test user's name.
        assertEquals(activity.getString(R.string.test_user_name), menu.findViewById<TextView>(R.id.tvPlayerName)!!.text.toString())
        click(R.id.itemOthers, menu)
        val programs = ShadowDialog.getLatestDialog()
        assertTrue(programs.isShowing)
        idle()
        // The programs card must be 300 dp wide in pixels, found by scaling with the display
        // density: for example 300 px at density 1.0 or 600 px at density 2.0.
        assertEquals((300 * activity.resources.displayMetrics.density).toInt(), (programs.findViewById<View>(R.id.textView4)!!.parent as View).width)
        val item = programs.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvProgram)!!.getChildAt(0)!!
        assertEquals(activity.getString(R.string.app_name), item.findViewById<TextView>(R.id.tvProgramName)!!.text.toString())
        item.performClick()
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.data.toString())
    }

    /** A notification's launch extras: type 1 opens its link, 2 the store page, 3 shares its text, 0 nothing. */
    @Test
    fun notificationIntentOpensTheLinkTheStorePageOrSharesTheText() {
        // Each call launches a new activity with the given "type" extra and an optional "data"
        // extra, and returns the first intent it started, or null if it started none.
        fun launchWith(type: String, data: String? = null): Intent? {
            controller = AppLauncher.launch(extras = android.os.Bundle().apply { putString("type", type); data?.let { putString("data", it) } })
            return shadowOf(activity).nextStartedActivity
        }
        assertEquals("https://example.com/news", launchWith("1", "https://example.com/news")!!.data.toString())
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName, launchWith("2")!!.data.toString())
        // Type 3 shares through a chooser, so the text is read from the inner EXTRA_INTENT.
        assertEquals("Quiz time", launchWith("3", "Quiz time")!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertNull(launchWith("0"))
    }
}
