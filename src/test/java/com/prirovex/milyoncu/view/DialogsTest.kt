/*
 * Opens the help-info, rate and general dialogs from the same MainActivity entry points the app
 * uses, then drives them by clicking views. The help dialog is shown only once; a five-star rating
 * sends the player to the Play Store page and records that the rate dialog was acted on. A sign-in
 * result carrying a failed status opens the general dialog with a single button that closes it.
 * Each action is followed by idling the main looper, so fragment transactions commit before the
 * dialogs are looked up by tag.
 */
package com.prirovex.milyoncu.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.config.GameConfig
import app.ui.binding.GeneralDlgBinding
import app.ui.binding.RateDlgBinding
import app.viewmodel.MainViewModel
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R
import launcher.AppLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The other dialogs, each opened from where the app opens it. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    private lateinit var activity: MainActivity
    /**
     * The view model is looked up again from the current activity on each access, so it always
     * belongs to the activity that launch created.
     */
    private val mainVm get() = ViewModelProvider(activity)[MainViewModel::class.java]

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch() {
        activity = AppLauncher.launch().get()
    }

    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)

    /**
     * Fails with a NullPointerException if the dialog or the view is absent; the idle afterwards
     * lets the click's dismissal commit.
     */
    private fun click(tag: String, id: Int) {
        dialog(tag)!!.requireView().findViewById<View>(id)!!.performClick()
        idle()
    }

    @Test
    fun helpInfoShowsOnceAndRateWithFiveStarsOpensTheStorePage() {
        launch()
        activity.showHelpDialogIfNeeded()
        idle()
        click("FRAG_DLG_HELP_INFO", R.id.btnOk)
        assertNull(dialog("FRAG_DLG_HELP_INFO"))
        // After OK, a second request shows nothing, so the shown state must be stored between
        // calls.
        activity.showHelpDialogIfNeeded()
        idle()
        assertNull(dialog("FRAG_DLG_HELP_INFO"))

        activity.showRateDialog()
        idle()
        val rate = RateDlgBinding.bind(dialog("FRAG_DLG_RATE")!!.requireView())
        rate.btnStar2.performClick()
        // A low rating reveals the feedback message; switching to five stars reveals the Play
        // Store message instead.
        assertEquals(View.VISIBLE, rate.itYourMessage.visibility)
        rate.btnStar5.performClick()
        assertEquals(View.VISIBLE, rate.tvMessageForPlayStore.visibility)
        rate.btnSubmit.performClick()
        idle()
        // Submit with five stars starts a VIEW intent on the market URI for this package, which
        // Robolectric records without running it.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${activity.packageName}", store.data.toString())
        assertTrue(mainVm.preferences.getBoolean(GameConfig.rateDialogActedKey, false))
        assertNull(dialog("FRAG_DLG_RATE"))
    }

    @Test
    fun aFailedSignInShowsTheErrorInAOneButtonGeneralDialogThatOkCloses() {
        launch()
        activity.signIn()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The sign-in result carries a status with NETWORK_ERROR under the googleSignInStatus
        // extra, which the activity treats as a failed sign-in.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInStatus", Status(CommonStatusCodes.NETWORK_ERROR)))
        idle()
        val general = GeneralDlgBinding.bind(dialog("FRAG_DLG_GENERAL")!!.requireView())
        assertEquals(activity.getString(R.string.dlg_general_error), general.titleText.text.toString())
        // A network error is shown with the generic sign-in error text, under the general error
        // title.
        assertEquals(activity.getString(R.string.signin_other_error), general.contentText.text.toString())
        // The second button is GONE, so this error dialog offers only one button.
        assertEquals(View.GONE, general.button2.visibility)
        click("FRAG_DLG_GENERAL", R.id.btn1)
        assertNull(dialog("FRAG_DLG_GENERAL"))
    }
}
