package com.appodeal.ads.regulator.usecases

import com.appodeal.consent.Consent
import com.appodeal.consent.ConsentManager
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConsentInfoRequesterTest {

    @Test
    fun requestsConsentInfo() = runTest {
        val requester = ConsentInfoRequester(ConsentManager)
        val context = RuntimeEnvironment.getApplication()
        val unknown = Consent(Consent.Status.UNKNOWN, Consent.Zone.UNKNOWN)
        val result = requester.requestConsentInfo(context, "key", Consent.Status.REQUIRED, Consent.Zone.GDPR, unknown)
        assertEquals(Consent.Zone.GDPR, result.getOrThrow().consent.zone)
        assertEquals(false, result.getOrThrow().shouldShow)
        val failed = requester.requestConsentInfo(context, "", Consent.Status.REQUIRED, Consent.Zone.GDPR, unknown)
        assertEquals("ConsentManagerError: app key is empty", failed.exceptionOrNull()?.message)
    }
}
