/*
 * Renders what the launched activity's window shows after five seconds of main-looper time into a
 * PNG file, both as a test and, through main, as a program.
 */
package launcher

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The program's start (README): launches MainActivity through Robolectric, lets the splash hand
 * over to the start screen, and writes what the screen shows to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val activity = AppLauncher.launch().get()
        // Advances the paused main looper's clock, which runs every task posted with a delay of up
        // to five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val root = activity.window.decorView
        // A view that has not been laid out has zero size, and createBitmap rejects a zero side,
        // so each side is at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // If the screenshot system property is set, it replaces this default path.
        val out = File(System.getProperty("screenshot", "target/start-screen.png"))
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Start screen written to ${out.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>): Unit = AppLauncher.runAsProgram(StartApp::class.java)
    }
}
