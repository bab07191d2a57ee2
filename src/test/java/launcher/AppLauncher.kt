package launcher

import android.content.Intent
import android.content.pm.Signature
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import com.google.firebase.provider.FirebaseInitProvider
import com.google.firebase.sessions.SessionLifecycleService
import com.prirovex.milyoncu.view.MainActivity
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * Starts the app as a phone starts it. First it does what a device does for an installed app and
 * Robolectric doesn't: the package carries its signing certificate (a debug key, as a debug build
 * would have), uncaught exceptions have a default handler, the manifest's content providers are created (Firebase's init provider) and its
 * bound service answers (Firebase Sessions' lifecycle service), and the
 * media player knows the app's raw sounds (each given one second), and the
 * view models are made with this test's application. Then it
 * launches MainActivity with the launcher's intent and runs it to the resumed state.
 */
object AppLauncher {

    fun prepareDevice() {
        val app = RuntimeEnvironment.getApplication()
        // The certificate file must be on the test classpath; the !! fails the launch at once if
        // it is not.
        val certificate = AppLauncher::class.java.getResourceAsStream("/launcher/debug-cert.der")!!.readBytes()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature(certificate))
        // Android's runtime gives every app process a default handler for uncaught exceptions, which
        // ends that app; Crashlytics hands crashes on to it (with none it exits the whole JVM).
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("App crashed in ${thread.name}: $e") }
        // The provider is created before any activity, as a device creates manifest providers
        // before anything else starts.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        // Firebase Sessions binds the service its manifest declares; a device hands back that service's binder.
        val sessions = Intent(app, SessionLifecycleService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(sessions.component,
            Robolectric.buildService(SessionLifecycleService::class.java, sessions).create().get().onBind(sessions))
        // A device has one Application per process; Robolectric makes a new one per test, while
        // androidx keeps the first in its shared view-model factory: that one is forgotten.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        for (sound in R.raw::class.java.fields) {
            // The URI must match the data source the player is given, or this media info is never
            // found.
            val uri = "android.resource://${app.packageName}/${sound.getInt(null)}"
            // At its end a looping sound starts over once, as on a device (Robolectric's own end event
            // restarts it and then schedules the next end again, doubling the pending ends every loop).
            val info = ShadowMediaPlayer.MediaInfo(1000, 0).apply { events.clear() }
            info.scheduleEventAtOffset(1000) { player, shadow ->
                shadow.doStop()
                // The restart is posted to the main looper so it runs as its own step after the
                // stop completes.
                if (player.isLooping) Handler(Looper.getMainLooper()).post { shadow.setCurrentPosition(0); shadow.doStart() }
                else shadow.invokeCompletionListener()
            }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), info)
        }
    }

    fun launch(testMode: Boolean = false, extras: android.os.Bundle = android.os.Bundle()): ActivityController<MainActivity> {
        prepareDevice()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name)
        if (testMode) intent.putExtra("isTestMode", true)
        intent.putExtras(extras)
        // setup runs the activity through create, start and resume and makes it visible.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Idling runs the work the launch posted, so the caller gets a settled screen.
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /** Runs a Robolectric class from a main (the README's commands) and exits with its result. */
    fun runAsProgram(program: Class<*>): Nothing {
        // The property must be set before the run starts, since Robolectric reads it when it loads
        // the test class.
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        val result = JUnitCore.runClasses(program)
        result.failures.forEach { println(it.trace) }
        // exitProcess ends the JVM even while other threads, such as music playback, are still
        // running.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
