/*
 * Holds app-wide state for a quiz game: sound and music switches and counters kept in
 * SharedPreferences, ad helpers, remote config, and the Play Games accomplishments outbox for the
 * signed-in player. Construction counts a launch, loads every sound effect, starts a remote-config
 * fetch, sets up ads and the sign-in client, then tries to load the current player. Game progress
 * goes through pushPointsForLevel, which updates the outbox, and pushAccomplishments, which sends
 * unsynced items and saves the outbox. Both run their work through runWithOutbox, which connects
 * game services first when no outbox is loaded. Dialog requests, player and outbox are published
 * as MutableLiveData for the UI to observe.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Build
import android.util.Log

import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.AnnotatedData
import com.google.android.gms.games.Games
import com.google.android.gms.games.Player
import com.google.android.gms.games.achievement.Achievement
import com.google.android.gms.games.achievement.AchievementBuffer
import com.google.android.gms.games.leaderboard.LeaderboardVariant
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.prirovex.milyoncu.model.AccomplishmentsOutbox
import com.prirovex.milyoncu.view.GameDialogFragment

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

import java.util.Properties

import javax.mail.Message
import javax.mail.Session
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage

import app.config.AdConfigResolver
import app.config.AdManager
import app.config.AdSizeProvider
import app.config.AppodealAds as AdsHelper
import app.config.DatabaseHelper
import app.config.GameConfig
import app.config.GameHelper
import app.config.SmtpSettings
import app.config.RemoteDefaults
import app.config.ResourceRepository
import app.config.SoundPoolFactory
import app.config.logRateMessage
import app.quiz.AppDeviceInfo
import app.quiz.Level
import app.quiz.PlayerInfo
import app.util.getDrawableCompat
import app.event.FeedbackEvent
import app.event.GameLevelEvent
import app.event.ResourceEvent
import crypto.SimpleEncryptor

class MainViewModel(application: Application) : AndroidViewModel(application) {

    val adsHelper = AdsHelper(application.applicationContext)
    val adSizeProvider = AdSizeProvider()
    /**
     * Built on first access, not during construction.
     */
    val repository by lazy { ResourceRepository.getRepository(application) }

    /**
     * Used only by decodeSecret, which turns the stored SmtpSettings values into usable strings
     * before a feedback mail is sent.
     */
    private val encryptorSecretStrings = SimpleEncryptor.newInstance("SECRET_STRINGS_KEY_PLACEHOLDER")

    /**
     * One private preferences file, named after the package, holds the launch count, interstitial
     * count, sound and music switches, the last signed-in player id and the saved outbox.
     */
    val preferences = application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)
    val databaseHelper = DatabaseHelper(application,this)
    /**
     * Filled in init with one entry per sound effect, read by playSound and released in onCleared.
     */
    private val soundPool = SoundPoolFactory.newSoundPool(10)
    var interstitialAd: InterstitialAd?  = null
    var interstitialInProcess = false
    private var mediaPlayer:MediaPlayer? = null

    /**
     * Has no backing field, so every read and write goes straight to preferences; it starts at 0
     * on a fresh install.
     */
    private var launchCount: Int
        get() = preferences.getInt(GameConfig.launchCountKey, 0)
        set(value){
            preferences.edit().putInt(GameConfig.launchCountKey, value).apply()
        }

    /**
     * Read from preferences once at construction; afterwards the field is the live value and the
     * setter writes both the field and preferences.
     */
    var interstitialCount: Int = preferences.getInt("interstitial_count", 0)
        set(value){
            field = value
            preferences.edit().putInt("interstitial_count", value).apply()
        }

    val analytics:FirebaseAnalytics = FirebaseAnalytics.getInstance(application)

    /**
     * Set to false in init, so observers start from "not loaded".
     */
    val bannerLoaded = MutableLiveData<Boolean>()

    val gameDialogData = MutableLiveData<ResourceEvent<GameLevelEvent>>()

    /**
     * Defaults to true; playSound checks it before each sound.
     */
    var soundEffectsEnabled = preferences.getBoolean(GameConfig.soundKey, true)
        set(value) {
            field = value
            preferences.edit().putBoolean(GameConfig.soundKey, value).apply()
        }

    /**
     * Defaults to true; unlike the sound switch, its setter also starts or stops playback so the
     * change takes effect at once.
     */
    var musicEnabled = preferences.getBoolean(GameConfig.musicKey, true)
        set(value) {
            field = value
            preferences.edit().putBoolean(GameConfig.musicKey, value).apply()
            // Reads the field just written, so this follows the new value.
            if (musicEnabled) {
                playMusicIfEnabled()
            } else {
                stopMusic()
            }
        }

    /**
     * A view over outboxData: writing it calls setValue, so it must be set on the main thread,
     * where the Task success listeners below run by default.
     */
    var outbox: AccomplishmentsOutbox?
        get()= outboxData.value
        set(value) {
            outboxData.value = value
        }
    val outboxData = MutableLiveData<AccomplishmentsOutbox?>() // game service
    val playerData = MutableLiveData<Player?>() // game service
    /**
     * A view over playerData, with the same main-thread rule as outbox.
     */
    var currentPlayer: Player?
        get() = playerData.value
        set(value) {
            playerData.value = value
        }

    val app:Application
        get() = getApplication()

    /**
     * Keys are GameConfig.SoundEffect constants; values are the sound ids that soundPool.load
     * returned in init.
     */
    private val soundIds = HashMap<Enum<*>, Int>() // HashMap creation

    val packageName: String get() = app.packageName

    /**
     * Assigned once in init: three GameHelper instances, each given this ViewModel.
     */
    val helpers:List<GameHelper>
    val emailDialogData = MutableLiveData<ResourceEvent<FeedbackEvent>>()

    val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    /** Test mode, set from the launch intent's "isTestMode" extra: a test user and demo data. */
    private var testMode = false
    /**
     * The JvmName keeps the property getter from clashing on the JVM with the isTestMode()
     * function below, which has the same signature.
     */
    val isTestMode: Boolean @JvmName("testMode") get() = testMode
    fun isTestMode() = testMode
    fun setTestMode(isTestMode: Boolean) { testMode = isTestMode }
    /**
     * Demo mode shares the test-mode flag, so the two always agree.
     */
    fun isDemoMode() = testMode
    /** There is no paid version here: always false. */
    fun isPlusVersion() = false
    /**
     * Assigned in init once the sign-in options are built.
     */
    val signInClient: GoogleSignInClient

    init {
        Log.d(GameConfig.logTag, "Main, ViewModel: init MainViewModel")
        // Every new ViewModel counts as one app launch, so hasManyLaunches turns true from the
        // fifth creation on.
        launchCount += 1
        Log.d(GameConfig.logTag, "App LaunchCount $launchCount")

        // Each sound is loaded with priority 1; the returned id is what playSound later passes to
        // the pool.
        for (sound in GameConfig.SoundEffect.values()) {
            soundIds[sound] = soundPool.load(application.applicationContext, sound.resId, 1)
        }

        // A fetch within 3600 seconds of the last successful one is answered from the cache rather
        // than the server.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        })
        // These defaults are what remoteConfig returns until a fetch activates server values, and
        // they remain in use if every fetch fails.
        remoteConfig.setDefaultsAsync(RemoteDefaults(application))

        // The completion only logs; AdConfigResolver reads remoteConfig whenever it is asked, so
        // no value is copied here.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task -> onConfigFetched(task) }

        adSizeProvider.attach(application, this)

        // interstitialAd is declared null above, so during construction this branch is always
        // taken.
        if(interstitialAd == null){
            AdManager.setup(application.applicationContext, this)
        }

        helpers = listOf(GameHelper(this), GameHelper(this), GameHelper(this))
        bannerLoaded.value = false

        // Create the client used to sign in.
        val newOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN
        // Builds options identical to the default games sign-in, with nothing added.
        val signInOption = GoogleSignInOptions.Builder(newOptions).build()
        signInClient = GoogleSignIn.getClient(application,signInOption)
        // Try to load outbox data
        loadCurrentPlayer()
    }

    /**
     * Only logs. A true result means fetched values were activated, and false means the fetch
     * succeeded but nothing new was activated. Both branches print interstitial_free_steps from
     * whatever config is active.
     */
    private fun onConfigFetched(task:Task<Boolean>) {
        if (task.isSuccessful) {
            val updated = task.result
            Log.d(GameConfig.logTag, "Config params, Fetch and activate succeeded. " +
                    "interstitial_free_steps" +
                    "updated: $updated" +
                    " val = ${AdConfigResolver.interstitialFreeSteps(remoteConfig)}")
        } else {
            Log.d(GameConfig.logTag, "Config params Fetch failed. interstitial_free_steps from local = " +
                    AdConfigResolver.interstitialFreeSteps(remoteConfig))
        }
    }

    /**
     * Asks the observer of emailDialogData to show the feedback dialog addressed to `to`; it must
     * be called on the main thread.
     */
    fun showEmailDialog(to:String){
        emailDialogData.value = ResourceEvent(FeedbackEvent(to))
    }

    /**
     * Publishes the dialog type and level index for the observer of gameDialogData, again on the
     * main thread.
     */
    fun showGameDialog(dlgGameType:GameDialogFragment.DialogType,levelIndex: Int){
        gameDialogData.value = ResourceEvent(GameLevelEvent(dlgGameType,levelIndex))
    }

    /**
     * Assigning the same object runs setValue again, so observers of outboxData are told after the
     * outbox has been changed in place.
     */
    fun refreshOutbox() {
        outbox = outbox
    }

    /**
     * The account must be non-null, or the !! throws. Control goes from the player, to the saved
     * outbox, then to two independent loads: the leaderboard score and the achievements. `action`
     * runs only after the leaderboard load succeeds, not after the achievements load. If the
     * player load fails, onConnectFailure only logs and `action` never runs.
     */
    private fun connectGameServices(googleSignInAccount: GoogleSignInAccount?, action: () -> Unit = {}) {
        val application = getApplication<Application>()
        val achievementsClient = Games.getAchievementsClient(application, googleSignInAccount!!)
        val leaderBoardClient =
            Games.getLeaderboardsClient(application, googleSignInAccount)
        val playersClient = Games.getPlayersClient(application, googleSignInAccount)

        // get the playerId from the Player in the continuation
        val playerTask: Task<Player> = playersClient.currentPlayer
        playerTask.addOnSuccessListener { player ->
            currentPlayer = player
            val playerId = player.playerId
            // Save the Preference
            preferences.edit().putString(GameConfig.lastSignedUserIdKey, playerId).apply()
            // Restores this player's outbox from preferences, keyed by app id and player id.
            // pushAccomplishments saves under the same key, so progress survives restarts.
            outbox = AccomplishmentsOutbox.load(preferences,
                application.getString(R.string.app_id), playerId!!)
            Log.i(
                GameConfig.logTagGglGame, "Outbox = "
                        + outbox!!
                        + "Player index = " + playerId
            )
            val leaderBoardTask =
                leaderBoardClient.loadCurrentPlayerLeaderboardScore(
                    application.getString(R.string.leaderboard_leaderboard),
                    LeaderboardVariant.TIME_SPAN_ALL_TIME,
                    LeaderboardVariant.COLLECTION_PUBLIC
                )
            // With no score on the server, `data.get()` is null and 0 is recorded. The server
            // score is written with false as the flag, while pushPointsForLevel passes true.
            leaderBoardTask.addOnSuccessListener { data ->
                val score = data.get()
                var rawScore: Long = 0
                if (score != null) rawScore = score.rawScore
                outbox!!.recordScore.update(rawScore, false)
                refreshOutbox()
                Log.d(GameConfig.logTagGglGame, "LeaderBoard: $rawScore")
                // `action` runs here, so runWithOutbox callers act only after the outbox holds the
                // server's record score.
                action()
            }.addOnFailureListener { e ->
                logGameServiceError(
                    e,
                    "Play Game Services: There was a problem when reading Current Leaderboard data"
                )
            }
            // true forces a reload from the server instead of using cached achievement data.
            val achievementTask = achievementsClient.load(true)
            achievementTask.addOnSuccessListener(
                OnSuccessListener<AnnotatedData<AchievementBuffer?>?> { data ->
                    val achievements = data.get()
                    if (achievements != null) {
                        // Copies unlocked achievements into the local outbox flags. Each
                        // non-losing achievement also adds its fixed amount to totalScore: 1000,
                        // 32000 or 1_000_000. Because the branches are else-if, one achievement
                        // matches at most one of them.
                        for (ach in achievements) {
                            if (ach.achievementId == application.getString
                                    (R.string.achievement_starter) && ach.state == Achievement.STATE_UNLOCKED
                            ) {
                                outbox!!.starter.updateLocalOnly(true)
                            } else if (ach.achievementId == application.getString(R.string.achievement_nonlosing_point_1000) && ach.state == Achievement.STATE_UNLOCKED
                            ) {
                                outbox!!.notLosing1000.updateLocalOnly(true)
                                outbox!!.totalScore.update(1000, false)
                            } else if (ach.achievementId == application.getString(R.string.achievement_nonlosing_point_32000) && ach.state == Achievement.STATE_UNLOCKED
                            ) {
                                outbox!!.notLosing32000.updateLocalOnly(true)
                                outbox!!.totalScore.update(32000, false)
                            } else if (ach.achievementId == application.getString(R.string.achievement_nonlosing_point_1000000) && ach.state == Achievement.STATE_UNLOCKED
                            ) {
                                outbox!!.notLosing1000000.updateLocalOnly(true)
                                outbox!!.totalScore.update(1_000_000, false)
                            }

                            // The local step count is only raised, never lowered. With 12 steps on
                            // the server and 8 locally it becomes 12; with 5 on the server and 8
                            // locally it stays 8.
                            if (ach.achievementId == application.getString(R.string.achievement_hardworker_2) && ach.currentSteps > 0) {
                                Log.i(
                                    GameConfig.logTag, "Result from acheivemnts 2 "
                                            + ach.currentSteps
                                )
                                if (ach.currentSteps > outbox!!.hardworkerSteps.value()) {
                                    outbox!!.hardworkerSteps.updateLocalOnly(ach.currentSteps)
                                }
                            }
                        }
                        // Frees the achievement buffer after the loop; this runs only when a
                        // buffer was returned.
                        achievements.release()
                    }
                })
            Log.i(GameConfig.logTag, "Frag Start onCreate onConnect service")
        }
        // A failed player load leaves outbox and currentPlayer as they were.
        playerTask.addOnFailureListener { e ->
            onConnectFailure(e)
        }
    }

    private fun onConnectFailure(e: Exception) {
        logGameServiceError(
            e,
            "Play Game Services: There was a problem when "
                    + "connecting game services"
        )
    }

    /**
     * The count is bumped in init, so the fifth construction is the first where 5 > 4 returns
     * true.
     */
    fun hasManyLaunches(): Boolean = launchCount > 4

    fun playSound(sound: Enum<*>) {
        if (soundEffectsEnabled) {
            // `sound` must be a SoundEffect loaded in init; any other key gives null and the !!
            // throws.
            val sndId = soundIds[sound]!!
            // Left and right volume 1, priority 1, no loop (0) and normal rate (1).
            soundPool.play(sndId, 1F, 1F, 1, 0, 1F)
        }
    }

    fun playMusicIfEnabled() {
        if (musicEnabled) {
            // MediaPlayer.create prepares synchronously, so it runs on a background thread; each
            // call releases the earlier player before creating a new one.
            AsyncTask.execute {
                 startBackgroundMusic()
            } // call will work not in the main thread instead in parallel so UI will not block.
        }
    }

    /**
     * Shares this object's monitor with stopMusic, so a start on the background thread and a stop
     * cannot interleave on mediaPlayer.
     */
    @Synchronized
    private fun startBackgroundMusic() {
        // Music turned off while this waited to run starts nothing.
        if (!musicEnabled) return
        try {
            mediaPlayer?.release()
            // MediaPlayer.create returns null when it cannot create the player; the safe call
            // below then skips starting.
            mediaPlayer = MediaPlayer.create(getApplication(), R.raw.background_7_hasan_mystical_ocean_puzzle_game)
            mediaPlayer?.run {
                isLooping = true
                setVolume(0.5f, 0.5f)
                start()
            }
        } catch (e:IllegalStateException){
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    @Synchronized
    fun stopMusic() {
        try {
            // Stops only a player that is currently playing.
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer!!.run {
                    stop()
                    reset()
                    release()
                }
            }
        } catch (e:java.lang.IllegalStateException){
            Log.d(GameConfig.logTag, "mpMusic Player Excpetion: ", e)
        }
    }

    /**
     * Work that needs the outbox goes through here. With no outbox, it connects game services for
     * the last signed-in account and defers `action` until the leaderboard score is loaded.
     * Otherwise `action` runs at once.
     */
    private  fun runWithOutbox(outbox: AccomplishmentsOutbox?, action:()->Unit) {
        if (outbox == null){
            connectGameServices(GoogleSignIn.getLastSignedInAccount(getApplication()), action)
        } else {
            action()
        }
    }

    /**
     * The settings are decoded on the calling thread and the network send runs on a background
     * thread, so the caller is not blocked. Port 587 is used together with the STARTTLS settings
     * in sendEmailMessage.
     */
    fun sendFeedbackEmail(subject:String, body:String) {
        val senderEmail = decodeSecret(SmtpSettings.senderEmail)
        val senderPassword = decodeSecret(SmtpSettings.senderPassword)
        val receiverEmail = decodeSecret(SmtpSettings.receiverEmail)
        val smtpHost = decodeSecret(SmtpSettings.smtpHost)
        // Appends the app version name and code, API level and device string to the user's text.
        // For example, a body "Hi" ends with lines such as "android_api_level = 33".
        val finalBody = body +
                "\napp_version_name = " + getAppVersionInfo().appVersionName +
                "\napp_version_code = " + getAppVersionInfo().appVersionCode +
                "\nandroid_api_level = " + getAppVersionInfo().androidApiLevel +
                "\ndev_info = " + getAppVersionInfo().devInfo

        AsyncTask.execute {
            sendEmailMessage(
                smtpHost,
                587,
                senderEmail,
                senderPassword,
                subject,
                finalBody,
                receiverEmail
            )
        }
    }

    private fun sendEmailMessage(
        smtpHost:String,
        port:Int,
        senderEmail:String,
        senderPassword:String,
        subject: String,
        finalBody:String,
        receiverEmail:String
    ) {
        // Any failure is recorded in Crashlytics, and the body is also logged through
        // analytics.logRateMessage, so the user's text is kept even when the mail is not sent.
        try {
            val props = Properties()
            //Set properties
            props["mail.smtp.host"] = smtpHost
            props["mail.smtp.port"] = port
            props["mail.smtp.user"] = senderEmail
            props["mail.smtp.pwd"] = senderPassword
            // With STARTTLS required, the connection fails rather than continuing without TLS, and
            // the server's certificate must match the host name.
            props["mail.smtp.starttls.enable"] = true
            props["mail.smtp.starttls.required"] = true
            props["mail.smtp.ssl.checkserveridentity"] = true

            // No authenticator is given; the credentials are passed directly to transport.connect
            // below.
            val session = Session.getInstance(props, null)
            session.debug = true
            val msg = MimeMessage(session)
            msg.setFrom(InternetAddress(senderEmail))
            msg.subject = subject
            msg.setText(finalBody)

            msg.setRecipient(Message.RecipientType.TO, InternetAddress(receiverEmail))
            val transport = session.getTransport("smtp")

            //connect to the transport
            transport.connect(smtpHost, port, senderEmail, senderPassword)

            //send the message
            transport.sendMessage(msg, msg.allRecipients)
            // Reached only when sending succeeds.
            transport.close()
            Log.d(GameConfig.logTag, "Email Message sent successfully")
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            analytics.logRateMessage(finalBody)
            Log.d(GameConfig.logTag, "Email Message didn't send successfully. " +
                    "Check crashlitics NonFatal errors. $ex")
            ex.printStackTrace()
        }
    }

    fun decodeSecret(secretString:String):String {
        return encryptorSecretStrings.decode(secretString)
    }

    /**
     * A lighter path than connectGameServices: it restores the player and saved outbox but reads
     * no leaderboard or achievements. The isSignedIn check makes the account non-null for the !!.
     */
    fun loadCurrentPlayer() {
        if (!isSignedIn()) return
        val application = getApplication<Application>()
        val account = GoogleSignIn.getLastSignedInAccount(application)
        val playerTask = Games.getPlayersClient(application, account!!).getCurrentPlayer()
        playerTask.addOnSuccessListener { player ->
            currentPlayer = player
            val playerId = player.playerId
            outbox = AccomplishmentsOutbox.load (preferences, application.getString(R.string.app_id), playerId!!)
            Log.i(GameConfig.logTagGglGame,
                "Outbox = " + outbox!! + "Player index = " + playerId)
        }
    }

    /**
     * The outbox and player are cleared only when sign-out succeeds; a failure is ignored and
     * leaves both as they were.
     */
    fun signOut() {
        Log.d(GameConfig.logTagGglGame, "signOut() called")
        if (!isSignedIn()) {
            Log.w(GameConfig.logTagGglGame, "signOut() called, but was not signed in!")
            return
        }
        signInClient.signOut().addOnSuccessListener {
            Log.d(GameConfig.logTagGglGame, "signOut successfully")
            // clean up the outbox
            outbox = null
            // purge the player instance
            currentPlayer = null
        }.addOnFailureListener { }
    }

    /**
     * Logs the status code of an ApiException, or 0 for any other exception, along with the
     * message.
     */
    fun logGameServiceError(e: Exception, message:String) {
        val status: Int = if (e is ApiException) {
            e.statusCode
        } else {
            0
        }
        Log.i(
            GameConfig.logTagGglGame, "{"
                    + message + "} "
                    + "(status {" + status + "}). "
                    + "{" + e + "}."
        )
    }

    /**
     * Adds level.total × multiplier to both recordScore and totalScore; for example, a total of
     * 500 with multiplier 2 adds 1000. It then unlocks flags by thresholds on level.value: at
     * least 7000 for notLosing1000, 50000 for notLosing32000 and 1_000_000 for notLosing1000000. A
     * value of 60000 sets the first two. It ends by stepping hardworker and pushing.
     */
    fun pushPointsForLevel(
        addedLevel: Level,
        multiplier: Int
    ) {
        if (!isSignedIn()) {
            return
        }
        val valueCalculated =
            addedLevel.total * multiplier
        Log.d(GameConfig.logTag, "Calculate and Push points valueCalculated = $valueCalculated")
        runWithOutbox(outbox) {
            // Update the outbox with the resulting score
            val value = outbox!!.recordScore.value() + valueCalculated
            outbox!!.recordScore.update(value, true)
            outbox!!.totalScore.update(valueCalculated, true)

            // Each flag is set only while still false, so an update happens at most once per flag.
            if (!outbox!!.starter.value()) {
                outbox!!.starter.update(true)
            }

            if (addedLevel.value >= 7000) {
                if (!outbox!!.notLosing1000.value()) {
                    outbox!!.notLosing1000.update(true)
                }
            }

            if (addedLevel.value >= 50000) {
                if (!outbox!!.notLosing32000.value()) {
                    outbox!!.notLosing32000.update(true)
                }
            }

            if (addedLevel.value >= 1_000_000) {
                if (!outbox!!.notLosing1000000.value()) {
                    outbox!!.notLosing1000000.update(true)
                }
            }

            // Every level pushed counts as one hardworker step.
            outbox!!.hardworkerSteps.increment()

            // Runs inside the outbox action, so pushAccomplishments finds an outbox already loaded
            // and sends at once.
            pushAccomplishments()
        }
    }

    /**
     * A missing version name becomes "". The long version code comes through PackageInfoCompat,
     * and devInfo joins manufacturer, model and release with "#", for example "M#X1#13".
     */
    fun getAppVersionInfo(): AppDeviceInfo {
        val info = getApplication<Application>().packageManager.getPackageInfo(
            packageName, 0)
        return AppDeviceInfo(
            packageName,
            info.versionName ?: "",
            PackageInfoCompat.getLongVersionCode(info),
            Build.VERSION.SDK_INT,
            Build.MANUFACTURER + "#" + Build.MODEL + "#" + Build.VERSION.RELEASE
        )
    }

    /**
     * Signed in means a last signed-in Google account is cached; the account is not checked with
     * the server.
     */
    fun isSignedIn(): Boolean {
        return GoogleSignIn.getLastSignedInAccount(getApplication()) != null
    }

    /**
     * Connects with no follow-up action, which refreshes the outbox from the server.
     */
    fun onConnected(googleSignInAccount: GoogleSignInAccount?) {
        Log.d(GameConfig.logTagGglGame, "onConnected(): connected to Google APIs")
        connectGameServices(googleSignInAccount)
    }

    /**
     * loadCurrentPlayer still restores the player when an account is cached, and otherwise returns
     * at once.
     */
    fun onDidNotConnect() {
        Log.d(GameConfig.logTagGglGame, "onDidnotConnected()")
        loadCurrentPlayer()
    }

    /**
     * In one pass, it sends each unsynced item (record score, four unlocks, hardworker steps) and
     * marks it synced right after the call is issued. It then saves the outbox under this player's
     * key.
     */
    fun pushAccomplishments() {
        if (!isSignedIn()) {
            return
        }
        Log.i(GameConfig.logTagGglGame, "pushAccomplishments called")
        runWithOutbox(outbox) {
            val application = getApplication<Application>()
            if (!outbox!!.recordScore.isSynced()) {
                val account = GoogleSignIn.getLastSignedInAccount(application)
                val leaderboardsClient = Games.getLeaderboardsClient(application, account!!)
                val leaderboardId = application.getString(R.string.leaderboard_leaderboard)
                leaderboardsClient.submitScore(
                    leaderboardId,
                    outbox!!.recordScore.value()
                )
                outbox!!.recordScore.markSynced()
            }

            val account = GoogleSignIn.getLastSignedInAccount(application)
            val achievementsClient =
                Games.getAchievementsClient(application, account!!)

            if (!outbox!!.starter.isSynced()) {
                achievementsClient.unlock(application.getString(R.string.achievement_starter))
                outbox!!.starter.markSynced()
            }

            if (!outbox!!.notLosing1000.isSynced()) {
                achievementsClient.unlock(application.getString(R.string.achievement_nonlosing_point_1000))
                outbox!!.notLosing1000.markSynced()
            }

            if (!outbox!!.notLosing32000.isSynced()) {
                achievementsClient.unlock(application.getString(R.string.achievement_nonlosing_point_32000))
                outbox!!.notLosing32000.markSynced()
            }

            if (!outbox!!.notLosing1000000.isSynced()) {
                achievementsClient.unlock(application.getString(R.string.achievement_nonlosing_point_1000000))
                outbox!!.notLosing1000000.markSynced()
            }

            if (!outbox!!.hardworkerSteps.isSynced()) {
                // Steps are sent only when above 0, and both hardworker achievements get the same
                // count.
                if (outbox!!.hardworkerSteps.value() > 0) {
                    achievementsClient.setSteps(
                        application.getString(R.string.achievement_hardworker_1),
                        outbox!!.hardworkerSteps.value()
                    )
                    achievementsClient.setSteps(
                        application.getString(R.string.achievement_hardworker_2),
                        outbox!!.hardworkerSteps.value()
                    )
                    outbox!!.hardworkerSteps.markSynced()
                }
            }

            // currentPlayer must be set, or the !! throws; the key matches the one used by
            // AccomplishmentsOutbox.load.
            outbox!!.save(
                preferences,
                application.getString(R.string.app_id), currentPlayer!!.playerId!!
            )
        }
    }

    /**
     * Builds a fixed test user from string and drawable resources.
     */
    fun createTestUser(): PlayerInfo {
        val res = getApplication<Application>().resources
        val testUserName = res.getString(R.string.test_user_name)
        val testUserPoints = res.getString(R.string.test_user_points)
        val thumbnail = res.getDrawableCompat(R.drawable.user_avatar_for_test, null)
        return PlayerInfo(testUserName, testUserPoints, thumbnail)
    }

    /**
     * Frees what this ViewModel owns: the database helper it created, the sound pool and any music
     * player.
     */
    override fun onCleared() {
        super.onCleared()
        Log.d(GameConfig.logTag, "Main, ViewModel: onCleared MainViewModel")
        // databaseHelper was built with this ViewModel, so it is released here when the ViewModel is
        // cleared.
        databaseHelper.release()
        soundPool.release()
        mediaPlayer?.release()
    }
}
