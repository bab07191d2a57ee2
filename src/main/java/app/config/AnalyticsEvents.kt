/*
 * Logs three custom Firebase Analytics events, each under a fixed event name with string
 * parameters packed into a bundle, so callers supply only the parameter values.
 */
package app.config

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

internal fun FirebaseAnalytics.logActionEvent(eventPage: String, actionName: String) {
    logEvent("ce_call_action", bundleOf("event_page" to eventPage, "action_name" to actionName))
}

internal fun FirebaseAnalytics.logButtonClick(eventPage: String, btnName: String) {
    logEvent("ce_click_btn", bundleOf("event_page" to eventPage, "btn_name" to btnName))
}

internal fun FirebaseAnalytics.logRateMessage(finalBody: String) {
    logEvent("ce_send_rate_message_as_event", bundleOf("body" to finalBody))
}
