/*
 * Main and only activity of the quiz game: it hosts every screen as a fragment in one container
 * and turns view-model events into dialogs, sign-in flows and outside intents. onCreate wires the
 * LiveData observers, shows the splash screen, and sets up the ad and update controllers and both
 * banner views. Lifecycle callbacks pass through to AdManager, music and Play Games sign-in.
 * Google sign-in and Play Games screens come back through onActivityResult under the companion's
 * request codes. When the "isTestMode" launch extra is set, transitions are turned off and
 * Espresso idling resources are exposed to UI tests.
 */
package com.prirovex.milyoncu.view

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.test.espresso.IdlingResource
import androidx.test.espresso.idling.CountingIdlingResource
import ads.AdController
import ads.AdEvents
import aau.AauController
import app.config.AdConfig
import app.config.AdConfigResolver
import app.config.AdManager
import app.config.AdSizeProvider
import config.DialogHelper
import app.config.GameConfig
import app.config.PushHandler
import testing.SimpleIdlingResource
import app.ui.common.GeneralDialogType as DialogType
import app.ui.binding.MainActivityBinding
import app.util.LocaleContextWrapper
import logging.Logger
import app.util.hide
import app.util.show
import app.event.FeedbackEvent
import app.event.GameLevelEvent
import app.viewmodel.MainViewModel
import app.event.ResourceEvent
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.Games
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

class MainActivity:AppCompatActivity(), AdEvents.AdEventListener {

    /**
     * Holds the test idling resources, built in onCreate only when test mode is on, so each getter
     * below returns null outside tests. The order is fixed: 0 is splash, 1 is general and 2 is
     * game.
     */
    private var idlingResources: Array<IdlingResource>? = null

    /**
     * Index 2 of idlingResources; the safe cast yields null if that slot holds another type.
     */
    val gameIdlingResource get() = idlingResources?.get(2) as? SimpleIdlingResource

    val generalIdlingResource get() = idlingResources?.get(1) as? CountingIdlingResource

    val splashIdlingResource get() = idlingResources?.get(0) as? SimpleIdlingResource


    private val viewModel by viewModels<MainViewModel>()
    /**
     * Picks the container once, on first access, so the Appodeal check is frozen at that moment.
     * The first read happens in the bannerLoaded observer, which is registered after
     * adsHelper.init in onCreate.
     */
    private val bannerLayout by lazy { if(viewModel.adsHelper.isAppodealEnabled()) binding.lytAppodealContainer else binding.lytAdmobContainer }
    private lateinit var binding: MainActivityBinding
    val containerLayout:LinearLayout
        get() = binding.container

    val admobContainer:LinearLayout
        get() = binding.lytAdmobContainer


    // Controllers
    var adsController: AdController? = null
        private set
    /**
     * Assigned in onCreate before any ad callback can reach onAdShown.
     */
    lateinit var aauController: AauController

    /**
     * Assigned in onCreate; showBannerAd must not be called before then or the lateinit access
     * throws.
     */
    lateinit var admobBannerView: AdView
    private var appodealBannerView: BannerView? = null


    /**
     * Sends the text through the system share chooser, with the app name as subject.
     */
    fun shareText(text:String){
        val intent = Intent().apply {
            action=Intent.ACTION_SEND
            type="text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
        }

        startActivity(Intent.createChooser(intent, getString(R.string.cmnd_verb_txt_share)))
    }


    /**
     * Replaces the fragment and pushes the transaction onto the back stack. In test mode
     * (isTestMode) animations are turned off so UI tests are not slowed by transitions.
     */
    fun replaceFragment(containerId: Int, fragment: Fragment, fragmentTag: String, animEnter:Int, animExit:Int, animPopEnter:Int, animPopExit:Int) {
        // Both branches replace the container content and push onto the back stack, so Back
        // returns to the previous screen through popBackStack in the back handler.
        supportFragmentManager.beginTransaction().apply {
            if(viewModel.isTestMode()) setCustomAnimations(0,0)
            else setCustomAnimations(animEnter, animExit, animPopEnter, animPopExit)
            replace(containerId, fragment, fragmentTag)
            addToBackStack(null)
        }.let {
            // commit throws IllegalStateException once state is saved, for example after
            // onSaveInstanceState. The exception is reported to Crashlytics and the same replace
            // is retried.
            try {
                it.commit()
            } catch (e: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.d(GameConfig.logTag, "Replce Frag exception", e)
                // A fresh transaction is built instead of reusing the one whose commit threw.
                // Committing it with state loss means the change may be dropped if the activity is
                // recreated.
                supportFragmentManager.beginTransaction().apply {
                    if(viewModel.isTestMode()) setCustomAnimations(0,0)
                    else setCustomAnimations(animEnter, animExit, animPopEnter, animPopExit)
                    replace(containerId, fragment, fragmentTag)
                    addToBackStack(null)
                    }.commitAllowingStateLoss()
            }
        }
    }

    /**
     * When signed in, fetches the achievements intent and opens it through
     * launchGameServiceIntent, and failures go to showAchievementsError. The !! assumes that
     * isSignedIn implies a cached Google account. When not signed in, a message offers a button
     * that starts the interactive signIn flow.
     */
    fun openAchievements() {
        if (viewModel.isSignedIn()) {
            Games.getAchievementsClient(
                this,
                GoogleSignIn.getLastSignedInAccount(this)!!
            ).achievementsIntent
                .addOnSuccessListener {
                    launchGameServiceIntent(it)
                }
                .addOnFailureListener { showAchievementsError(this,it) }
        } else {
            val dialogTitle = getString(R.string.achievements_not_available)
            DialogHelper.showMessageWithAction(this, dialogTitle, GameConfig.timeoutMin, getString(R.string.txt_sign_in)) {
                signIn()
            }
        }
    }

    /**
     * Shows the help dialog only while the preference flag is false or absent. This method never
     * sets the flag.
     */
    fun showHelpDialogIfNeeded() {
        val pref = viewModel.preferences
        val isShown = pref.getBoolean(GameConfig.helpInfoOpenedKey, false)
        Log.d(GameConfig.logTag, "PREF_KEY_HELP_INFO_DLG_WAS_OPENED = $isShown")
        if(isShown) return
        else{ showHelpDialog() }
    }

    /**
     * Counts calls in a preference and shows the rate dialog at fixed points, unless the user has
     * already acted on it. Counts other than 3 that are below 14 are incremented. At 3 or at 14 or
     * more, the dialog shows only if showNow is true and a dialog can be shown, and the count is
     * then reset to 4.
     */
    fun requestRateIfNeeded(showNow:Boolean){

        Log.d(GameConfig.logTag, "PREF_KEY_RATE_DLG_ACTION_ACTED = ${viewModel.preferences.getBoolean(GameConfig.rateDialogActedKey, false)}")
        if(viewModel.preferences.getBoolean(GameConfig.rateDialogActedKey, false)) return

        var rateRequestNumber = viewModel.preferences.getInt(GameConfig.rateRequestCountKey, 0)
        Log.d(GameConfig.logTag, "Read PREF_KEY_RATE_REQUEST_NUMBER = $rateRequestNumber")

        // Example: counts 0, 1 and 2 step up to 3. A call at 3 with showNow shows the dialog and
        // sets the count to 4. Ten more calls take it from 4 to 14, where the next showNow call
        // shows it again. A call at 3 or 14 without showNow leaves the count unchanged.
        if (rateRequestNumber != 3 && rateRequestNumber < 14 )
            viewModel.preferences.edit().putInt(GameConfig.rateRequestCountKey, ++rateRequestNumber).apply()
        else if(showNow && DialogHelper.canShowDialog(this)){
            viewModel.preferences.edit().putInt(GameConfig.rateRequestCountKey, 4).apply()
            showRateDialog()
        }

        Log.d(GameConfig.logTag, "After request PREF_KEY_RATE_REQUEST_NUMBER = ${viewModel.preferences.getInt(GameConfig.rateRequestCountKey, 0)}")
    }


    /**
     * Same pattern as openAchievements, using the leaderboard id from resources and
     * showLeaderboardError on failure.
     */
    fun openLeaderboards() {
        if (viewModel.isSignedIn()) {
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)!!)
                .getLeaderboardIntent(getString(R.string.leaderboard_leaderboard))
                .addOnSuccessListener { launchGameServiceIntent(it) }
                .addOnFailureListener { showLeaderboardError(this,it) }
        } else {
            val dialogTitle = getString(R.string.leaderboards_not_available)
            DialogHelper.showMessageWithAction(this, dialogTitle, GameConfig.timeoutMin, getString(R.string.txt_sign_in)) {
                signIn()
            }
        }
    }

    /**
     * Same pattern as openAchievements, opening the Play Games settings screen and reporting
     * failures through showSettingsError.
     */
    fun openGameSettings() {
        if (viewModel.isSignedIn()) {
            Games.getGamesClient(this, GoogleSignIn.getLastSignedInAccount(this)!!)
                .settingsIntent
                .addOnSuccessListener { launchGameServiceIntent(it) }
                .addOnFailureListener { showSettingsError(this,it) }
        } else {
            val dialogTitle = getString(R.string.settings_not_available)
            DialogHelper.showMessageWithAction(this, dialogTitle, GameConfig.timeoutMin, getString(R.string.txt_sign_in)) {
                signIn()
            }
        }
    }


    override fun onAdLoaded() {}

    /**
     * Lets the update controller react to a full-screen ad being shown.
     */
    override fun onAdShown() { aauController.onAdShown()
    }

    /**
     * Keeps at most one general dialog under the tag "FRAG_DLG_GENERAL". A visible one is
     * dismissed first, and the new one is added with state loss allowed, so calls from async
     * callbacks do not throw after onSaveInstanceState. It does nothing while the activity is
     * finishing.
     */
    fun showGeneralDialog(dlgGeneralType: DialogType, title: String, content: String, btn1Txt:String, btn2Txt:String?, targetFragment: Fragment? = null){
        if(! isFinishing){
            // The cast requires that any fragment stored under this tag is a
            // GeneralDialogFragment.
            val fr = supportFragmentManager.findFragmentByTag("FRAG_DLG_GENERAL")
            if(fr != null && !fr.isHidden){ Log.i(GameConfig.logTag, "Dlg General  dissmesd"); (fr as GeneralDialogFragment).dismissAllowingStateLoss() }

            supportFragmentManager.beginTransaction().apply {
                val frag = GeneralDialogFragment.create(title, content, btn1Txt, btn2Txt, dlgGeneralType)
                frag.setTargetFragment(targetFragment,0)
                add(frag, "FRAG_DLG_GENERAL")
                if(viewModel.isTestMode()) setCustomAnimations(0,0)

            }.commitAllowingStateLoss()
        }
    }

    /**
     * Closing an ad finishes the activity. The back handler relies on this: an interstitial shown
     * from the start screen exits the app once it is dismissed.
     */
    override fun onAdClosed() { finish() }

    /**
     * Handles two request codes. RC_SIGN_IN comes from signIn. RC_UNUSED comes from the Play Games
     * screens opened in launchGameServiceIntent. Other codes are only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        Log.i(GameConfig.logTag, "Request Code = $requestCode")
        Log.i(GameConfig.logTag, "Request Code Result code= $resultCode")
        super.onActivityResult(requestCode, resultCode, intent)
        when(requestCode){
            RC_SIGN_IN      -> {
                // getResult throws ApiException when sign-in failed. The view model is told that
                // the connection failed before the code decides whether to show an error dialog.
                val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
                try {
                    val account = task.getResult(ApiException::class.java)
                    viewModel.onConnected(account)
                } catch (apiException: ApiException) {
                    val errMessage = apiException.message
                    viewModel.onDidNotConnect()
                    if(errMessage?.trim()?.startsWith("12501:") == true) { // Launch canceled then do nothing
                        Log.d(GameConfig.signInLogTag, "Something went wrong when logging in. Message:$errMessage")
                    } else { // Real failed sign in
                       // Any ApiException message without the matched prefix, including a null
                       // message, ends up here and shows the error dialog.
                       showGeneralDialog(DialogType.DLG_GENERAL_DEFAULT, resources.getString(R.string.dlg_general_error), getString(R.string.signin_other_error), getString(R.string.dlg_general_btn_ok), null)
                        Log.d(GameConfig.signInLogTag, "There is problem when sign in with Google. Please try again later. /nMessage: $errMessage")
                    }
                }
            }
            // A Play Games screen returning RESULT_SIGN_OUT signs the user out in the view model.
            // Any other result reloads the current player, because it may have changed on that
            // screen.
            RC_UNUSED -> if (resultCode == RESULT_SIGN_OUT) {
                Log.i(GameConfig.signInLogTag, "Inside RC_UNUSED ")
                viewModel.signOut()
            } else {
                viewModel.loadCurrentPlayer()
            }
        }

        Log.i(GameConfig.logTag, "On Activity result called requestCode = $requestCode, resultCode = $resultCode")

    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before anything else runs, because bannerLayout, the containers
        // and the banner setup below all read it.
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(GameConfig.logTag, "----Main act on create called.")

        // Registered before fragments are added, so Back is always routed through the custom
        // handler while this activity is alive.
        registerBackHandler()
        setupCrashlytics()

        // Must run before bannerLayout is first read, because that lazy choice calls
        // isAppodealEnabled.
        viewModel.adsHelper.init(this)

        // Test mode comes only from the launch intent extra and defaults to false. The idling
        // resources are created right after so that tests can reach them.
        viewModel.setTestMode(intent.getBooleanExtra("isTestMode", false))
        if(viewModel.isTestMode())
            idlingResources = arrayOf(SimpleIdlingResource("Splash Idling Resource"), CountingIdlingResource("General Idling Resource"), SimpleIdlingResource("Game Idling Resource"))

        // Resetting to false on every create hides the banner container until an ad reports itself
        // loaded.
        viewModel.bannerLoaded.apply {
            value = false
            observe(this@MainActivity, Observer(
                fun (bannerLoaded:Boolean) {
                    if (bannerLoaded) bannerLayout.show() else bannerLayout.hide()
                }))
        }

        // Each ResourceEvent gives its content through content(). A null content is skipped, so a
        // dialog is not shown twice for the same event.
        viewModel.gameDialogData.observe(this, Observer(
            fun (event: ResourceEvent<GameLevelEvent>) {
                event.content()?.let { showGameDialog(it.type(), it.level()) }
            }))

        viewModel.emailDialogData.observe(this, Observer(
            fun (event: ResourceEvent<FeedbackEvent>) {
                event.content()?.let{ sendFeedbackEmail(it.email) }
            }))

        // Adds the splash screen only on a first launch. After recreation the fragment manager
        // restores the fragments it had. The splash idling resource is marked busy until the
        // splash flow marks it idle.
        if(savedInstanceState == null) {
            splashIdlingResource?.setIdle(false)
            supportFragmentManager.beginTransaction().apply {
                add(R.id.container, SplashFragment.create(), "FRAG_SPLASH")
            }.commit()
        }

        // Assigned here and never cleared, so the !! here and in onSaveInstanceState relies on
        // onCreate having run. The saved state is passed to init, and saveState writes it back.
        adsController      = AdController.instance()

        adsController!!.apply {
            val languageCodes = AdConfigResolver.resolveLanguageCodes(viewModel.remoteConfig)
            init(this@MainActivity, savedInstanceState, languageCodes, AdConfig.programVersionFile, AdConfig.programListFile)
        }


        // The update controller is configured from the remote config, like the language codes for
        // the ad controller above.
        aauController = AauController()
        aauController.init(this@MainActivity, AdConfigResolver.resolveUpdateConfig(viewModel.remoteConfig))

        // Admob
        AdView(this).apply {
            // The AdView is attached to the AdMob container first, then given its size and unit
            // id. Both must be set before showBannerAd calls loadAd.
            binding.lytAdmobContainer.addView(this)
            adSize = AdSizeProvider.getAdSize(this@MainActivity)
            // Specify the ad unit ID.
            adUnitId = AdConfig.bannerAdUnit.value
            admobBannerView = this
        }

        // appodeal
        Appodeal.getBannerView(this).apply {
            // Both banner views are always created and attached. Only bannerLayout decides which
            // container becomes visible.
            binding.lytAppodealContainer.addView(this)
            appodealBannerView = this
        }

        // AdManager gets the create, pause, resume and destroy callbacks, each paired with the
        // view model.
        AdManager.onCreate(this, viewModel)

        Logger.printSignature(this, "Just print signature", false)


        // Create default notification channel Oreo
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O. The channel is created at high
            // importance from string resources, and creating an existing channel again is allowed
            // by the platform.
            val channelId = getString(R.string.default_notification_channel_id)
            val channelName = getString(R.string.default_notification_channel_name)
            val channelDescription = getString(R.string.default_notification_channel_description)
            val priority = NotificationManager.IMPORTANCE_HIGH
            NotificationChannel(channelId, channelName, priority).apply {
                description = channelDescription}.let {
                val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(it)
            }
        }

        // Handles any push notification payload carried by the launch intent.
        PushHandler.handleNotificationIntent(this)

    }

    /**
     * Wraps the base context so that resources use the locale chosen by LocaleContextWrapper
     * rather than the system one.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean { // Inflate the main; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.start, menu)
        return true
    }

    override fun onDestroy() {
        AdManager.onDestroy(this, viewModel)
        super.onDestroy()
    }

    /**
     * Music stops on pause and restarts on resume only if it is enabled, so it never plays while
     * the activity is in the background.
     */
    override fun onPause() {
        AdManager.onPause(this, viewModel)
        viewModel.stopMusic()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.playMusicIfEnabled()
        AdManager.onResume(this, viewModel)
        // Tries a silent Play Games sign-in on every resume, so a sign-in state changed elsewhere
        // is picked up.
        signInSilently()
    }

    /**
     * Saves the ad controller state into the bundle that onCreate later passes back to its init.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        adsController!!.saveState(outState)
    }

    /**
     * The result comes back in onActivityResult under RC_SIGN_IN.
     */
    fun signIn(){
        startActivityForResult(viewModel.signInClient.signInIntent, RC_SIGN_IN)
    }

    override fun onStop() {
        // Pushes the game accomplishments to the view model each time the activity stops.
        viewModel.pushAccomplishments()
        super.onStop()
    }

    private fun setupCrashlytics() {
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        firebaseCrashlytics.setUserId("Your User Id") // User identifier
    }

    /**
     * The callback is always enabled, so the platform's default Back never runs here. Each press
     * either is handled by a visible screen or pops one back-stack entry.
     */
    private fun registerBackHandler(){
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                Log.i(GameConfig.logTag, "Main back called")

                val fragments = supportFragmentManager.fragments
                Log.i(GameConfig.logTag, "Fragment size = ${fragments.size}")
                // Scans the fragments in order, and the first visible StartFragment or
                // GameFragment that handles the press ends the method with return.
                for(i in 0 until fragments.size){
                    val frag = fragments[i]
                    if (frag != null) {
                        Log.i(GameConfig.logTag, "frag $i = ${fragments[i].tag}  isvisible = ${fragments[i].isVisible}")
                    }else{
                        Log.i(GameConfig.logTag, "frag $frag")
                    }

                    if(frag != null && frag.isVisible){
                        when(frag){
                            is StartFragment ->         {
                                Log.i(GameConfig.logTag, "Current frag is Start fragment")
                                // On the start screen, frequent users get an interstitial whose
                                // close finishes the activity, through onAdClosed. If
                                // adsController is null, the activity finishes at once, as it does
                                // for users without many launches.
                                if(viewModel.hasManyLaunches()){
                                    adsController?.showInterstitial(this@MainActivity, true, false) ?: finish()
                                } else {
                                    finish()
                                }
                                return
                            }
                            is GameFragment ->          {
                                Log.i(GameConfig.logTag, "Current frag is Game fragment")
                                // A visible game dialog means the GameFragment is skipped. The
                                // loop then continues and can reach popBackStack below.
                                val frDlgGame = supportFragmentManager.findFragmentByTag("FRAG_DLG_GAME")
                                Log.i(GameConfig.logTag, "Current frag is Game fragment frDlgGame = $frDlgGame isHidden = ${frDlgGame?.isHidden}")
                                if(frDlgGame == null || frDlgGame.isHidden) { Log.i(GameConfig.logTag, "Current frag is Game fragment 2"); frag.onBackPressedHandled() ; return } // Else dialog will handle back
                            }
                        }
                    }
                }
                // Reached when no visible fragment handled the press. It pops the top transaction
                // added by replaceFragment, if there is one.
                supportFragmentManager.popBackStack()
            }
        })
    }

    /**
     * Works like showGeneralDialog but for "FRAG_DLG_GAME". It commits normally, and after an
     * IllegalStateException, which is reported to Crashlytics, it re-adds the same fragment
     * instance with state loss allowed.
     */
    private fun showGameDialog(dlgGameType: GameDialogFragment.DialogType, levelIndex:Int, targetFragment: Fragment?=null){
        if(! isFinishing){
            val frag = supportFragmentManager.findFragmentByTag("FRAG_DLG_GAME")
            if(frag != null && !frag.isHidden){   Log.i(GameConfig.logTag, "Dlg Game  dissmesd");(frag as DialogFragment).dismissAllowingStateLoss()  }

            val fr = GameDialogFragment.newInstance(levelIndex, dlgGameType)
            fr.setTargetFragment(targetFragment,0)
            supportFragmentManager.beginTransaction().apply {
                if(viewModel.isTestMode()) setCustomAnimations(0,0)
                add(fr, "FRAG_DLG_GAME")
            }.let {
                try {
                    it.commit()
                } catch (e: IllegalStateException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    supportFragmentManager.beginTransaction().apply {
                        add(fr, "FRAG_DLG_GAME")
                        if(viewModel.isTestMode()) setCustomAnimations(0,0)
                    }.commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * The completion listener is bound to this activity, so it is dropped if the activity stops
     * first. Success or failure is passed to the view model through handleSilentSignIn.
     */
    private fun signInSilently() {
        Log.d(GameConfig.signInLogTag, "signInSilently()")
        viewModel.signInClient.silentSignIn().addOnCompleteListener(this
        ) { task -> handleSilentSignIn(this, task) }
    }

    /**
     * Results come back to onActivityResult under RC_UNUSED. When no activity can handle the
     * intent, a long message suggests checking for the Play Store.
     */
    private fun launchGameServiceIntent(intent: Intent){
        try {
            startActivityForResult(intent, RC_UNUSED)
        } catch (e: ActivityNotFoundException) {
            DialogHelper.showMessage(this, "${getString(R.string.game_service_exception)} ${getString(R.string.game_service_check_if_you_have_play_store)}", GameConfig.timeoutLong)
        }
    }

    /**
     * Loads the banner of the chosen container: Appodeal's when it is enabled, else AdMob's. The
     * container is shown once a banner has loaded (bannerLoaded).
     */
    fun showBannerAd() {
        if (viewModel.adsHelper.isAppodealEnabled()) viewModel.adsHelper.showBanner(this, viewModel)
        else admobBannerView.loadAd(AdRequest.Builder().build())
    }

    fun showHelpDialog() {
        showDialog(HelpInfoDialogFragment.create(), "FRAG_DLG_HELP_INFO")
    }

    fun showRateDialog() {
        showDialog(RateDialogFragment.create(), "FRAG_DLG_RATE")
    }

    fun openStorePage() {
        // Opens the store page through the market scheme for this package. When nothing handles
        // that scheme, the exception is only logged.
        val uri = Uri.parse("market://details?id=${packageName}")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Log.d(GameConfig.logTag, e.message ?: "")
        }

    }

    private fun sendFeedbackEmail(to: String) {

        val versionName = viewModel.getAppVersionInfo().appVersionName.split(".").takeLast(3).joinToString (".")
        val body = """
            ${DialogHelper.codePointToString(9997)} 
            


            Info:#$versionName#${viewModel.getAppVersionInfo().appVersionCode}#api${viewModel.getAppVersionInfo().androidApiLevel}#${viewModel.getAppVersionInfo().devInfo}#
            """.trimIndent()

        // The mailto data with the recipient in EXTRA_EMAIL limits the chooser to email apps. When
        // none is installed, a short message is shown instead.
        Intent(Intent.ACTION_SENDTO).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
            putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.txt_write_to_us))
            putExtra(Intent.EXTRA_TEXT, body)
            data = Uri.parse("mailto:")
        }.let {
            try {
                startActivity(Intent.createChooser(it, "Send mail..."))
            } catch (ex: android.content.ActivityNotFoundException) {
                DialogHelper.showMessage(
                    this, getString(R.string.txt_there_is_not_any_installed_email_client), GameConfig.timeoutShort) }
        }
    }

    /**
     * Generic single-instance dialog helper. Any visible fragment under fragTag must be a
     * DialogFragment, because it is dismissed through that cast before the new one is added with
     * state loss allowed.
     */
    fun showDialog(frag: Fragment, fragTag: String){
        if (! isFinishing){

            val df = supportFragmentManager.findFragmentByTag(fragTag)
            if (df != null && !df.isHidden){
                Log.i(GameConfig.logTag, "showDlgForMilyoncu  dissmesd")
                (df as DialogFragment).dismissAllowingStateLoss()
            }

            supportFragmentManager.beginTransaction().apply {
                add(frag, fragTag)
                if(viewModel.isTestMode()) setCustomAnimations(0,0)
            }.commitAllowingStateLoss()
        }
    }



    /**
     * The request codes pair startActivityForResult calls with onActivityResult branches.
     * RESULT_SIGN_OUT is the result code that triggers signOut.
     */
    companion object {
        private const val RC_UNUSED = 5001
        private const val RC_SIGN_IN = 9001
        private const val RESULT_SIGN_OUT = 10001

        /**
         * Logs the failure through the view model and shows the general error dialog, whose text
         * joins the game-service and internet-connection messages.
         */
        private fun showAchievementsError(activity: MainActivity, error: java.lang.Exception) {
            activity.viewModel.logGameServiceError(error, "Play Game Services: There was a problem when opening achievemnts")
            activity.showGeneralDialog(
                DialogType.DLG_GENERAL_DEFAULT,
                activity.resources.getString(R.string.dlg_general_error),
                "${activity.getString(R.string.game_service_exception)}${activity.getString(R.string.txt_fail_internet_connection)}",
                activity.getString(R.string.dlg_general_btn_ok),
                null
            )
        }

        private fun showLeaderboardError(activity: MainActivity, error: java.lang.Exception) {
            activity.viewModel.logGameServiceError(error, "Play Game Services: There was a problem when opening leaderbard")
            activity.showGeneralDialog(
                DialogType.DLG_GENERAL_DEFAULT,
                activity.resources.getString(R.string.dlg_general_error),
                "${activity.getString(R.string.game_service_exception)}${activity.getString(R.string.txt_fail_internet_connection)}",
                activity.getString(R.string.dlg_general_btn_ok),
                null
            )
        }

        private fun showSettingsError(activity: MainActivity, error: java.lang.Exception) {
            activity.viewModel.logGameServiceError(error, "Play Game Services: There was a problem when opening leaderbard")
            activity.showGeneralDialog(
                DialogType.DLG_GENERAL_DEFAULT,
                activity.resources.getString(R.string.dlg_general_error),
                "${activity.getString(R.string.game_service_exception)}${activity.getString(R.string.txt_fail_internet_connection)}",
                activity.getString(R.string.dlg_general_btn_ok),
                null
            )
        }

        /**
         * A successful task passes its account to onConnected. Otherwise the exception is logged
         * and the view model is told that there is no connection.
         */
        private fun handleSilentSignIn(activity: MainActivity, task: Task<GoogleSignInAccount>) {
            if (task.isSuccessful) {
                Log.d(GameConfig.signInLogTag, "signInSilently(): success")
                activity.viewModel.onConnected(task.result)
            } else {
                Log.d(GameConfig.signInLogTag, "signInSilently(): failure", task.exception)
                activity.viewModel.onDidNotConnect()
            }
        }

    }


}
