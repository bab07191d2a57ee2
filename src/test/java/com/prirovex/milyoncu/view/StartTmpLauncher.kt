package com.prirovex.milyoncu.view

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

// TEMPORARY (start): stands in for launcher.AppLauncher until the lead's launcher exists.
object StartTmpLauncher {
    fun launch(testMode: Boolean = false): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        val pm = shadowOf(app.packageManager)
        @Suppress("DEPRECATION")
        val info: PackageInfo = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_ACTIVITIES or android.content.pm.PackageManager.GET_SERVICES or android.content.pm.PackageManager.GET_PROVIDERS or android.content.pm.PackageManager.GET_RECEIVERS or android.content.pm.PackageManager.GET_META_DATA)
        val cert = StartTmpLauncher::class.java.getResourceAsStream("/launcher/debug-cert.der")!!.readBytes()
        @Suppress("DEPRECATION")
        info.signatures = arrayOf(Signature(cert))
        pm.installPackage(info)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, app.packageName + ".firebaseinitprovider")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: Intent(app, MainActivity::class.java)
        if (testMode) intent.putExtra("isTestMode", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create().start().resume().visible()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }
}
