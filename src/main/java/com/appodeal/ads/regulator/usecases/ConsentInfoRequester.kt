/*
 * Turns the callback-based consent info update into a suspending call. The request starts inside
 * suspendCancellableCoroutine, and a private listener resumes the coroutine with either the
 * updated consent plus the manager's shouldShow flag, or the error text.
 */
package com.appodeal.ads.regulator.usecases

import android.content.Context
import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.asSuccess
import com.appodeal.ads.regulator.data.ConsentInfoResult
import com.appodeal.consent.Consent
import com.appodeal.consent.ConsentInfoUpdateListener
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.ConsentManagerError
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ConsentInfoRequester(private val consentManager: ConsentManager) {

    suspend fun requestConsentInfo(
        context: Context,
        appKey: String,
        status: Consent.Status,
        zone: Consent.Zone,
        consent: Consent
    ): Result<ConsentInfoResult> {
        // The coroutine stays suspended until a listener callback fires. The update is started
        // through ConsentManager's static call, while the constructor's instance is only read
        // later for shouldShow.
        return suspendCancellableCoroutine { continuation: CancellableContinuation<Result<ConsentInfoResult>> ->
            ConsentManager.requestConsentInfoUpdate(
                context,
                appKey,
                ConsentUpdateListener(continuation, this),
                consent,
                status,
                zone
            )
        }
    }

    private class ConsentUpdateListener(
        private val continuation: CancellableContinuation<Result<ConsentInfoResult>>,
        private val requester: ConsentInfoRequester
    ) : ConsentInfoUpdateListener() {

        override fun onConsentInfoUpdated(consent: Consent) {
            // Read when the callback arrives, so it reflects the manager's state after the update.
            val shouldShow = requester.consentManager.shouldShow
            continuation.resumeWith(
                kotlin.Result.success(
                    ConsentInfoResult(consent, shouldShow).asSuccess()
                )
            )
        }

        override fun onFailedToUpdateConsentInfo(error: ConsentManagerError) {
            // This still resumes with success at the coroutine level. The failure travels inside
            // the returned Result as the error's string form, so callers check the Result rather
            // than catching.
            continuation.resumeWith(
                kotlin.Result.success(
                    Throwable(error.toString()).asFailure()
                )
            )
        }

    }
}
