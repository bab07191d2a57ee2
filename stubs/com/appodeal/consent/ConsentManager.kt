// Stand-in for Appodeal's consent library (com.appodeal.consent): no consent server and no form, so an update keeps the status and zone it is given and never asks to show a form.
package com.appodeal.consent

import android.content.Context

class Consent(val status: Status, val zone: Zone) {
    enum class Status { UNKNOWN, REQUIRED, NOT_REQUIRED, OBTAINED }
    enum class Zone { UNKNOWN, NONE, GDPR, CCPA }
}

class ConsentManagerError(val reason: String) {
    override fun toString() = "ConsentManagerError: $reason"
}

abstract class ConsentInfoUpdateListener {
    abstract fun onConsentInfoUpdated(consent: Consent)
    abstract fun onFailedToUpdateConsentInfo(error: ConsentManagerError)
}

object ConsentManager {
    var shouldShow = false
        private set

    fun requestConsentInfoUpdate(
        context: Context,
        appKey: String,
        listener: ConsentInfoUpdateListener,
        consent: Consent,
        status: Consent.Status,
        zone: Consent.Zone,
    ) {
        if (appKey.isEmpty()) return listener.onFailedToUpdateConsentInfo(ConsentManagerError("app key is empty"))
        shouldShow = false
        listener.onConsentInfoUpdated(Consent(status, zone))
    }
}
