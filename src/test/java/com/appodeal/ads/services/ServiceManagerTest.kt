package com.appodeal.ads.services

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.purchase.ADJPVerificationState
import com.appodeal.ads.MutablePurchaseValidationResult
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.inapp.InAppPurchaseValidateCallback
import com.appodeal.ads.modules.common.internal.service.InAppPurchaseValidationResult.Failure
import com.appodeal.ads.modules.common.internal.service.InAppPurchaseValidationResult.Success
import com.appodeal.ads.modules.common.internal.service.Purchasable
import com.appodeal.ads.modules.common.internal.service.RevenueTracker
import com.appodeal.ads.modules.common.internal.service.Service
import com.appodeal.ads.modules.common.internal.service.ServiceInfo
import com.appodeal.ads.revenue.RevenueInfo
import com.appodeal.ads.service.ServiceError
import com.appodeal.ads.services.adjust.purchasable.AdjustPurchasable
import com.appodeal.ads.services.adjust.util.attributionToMap
import com.appodeal.ads.services.adjust.util.loadAttribution
import com.appodeal.ads.services.appsflyer.collector.AppsFlyerCollector
import com.appodeal.ads.services.appsflyer.collector.collectAppsFlyerData
import com.appodeal.ads.services.appsflyer.purchasable.PurchaseOwner
import com.appodeal.ads.services.appsflyer.purchasable.PurchaseStateReset
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServiceManagerTest {
    private val purchase = InAppPurchase(
        InAppPurchase.Type.InApp, "coins", "token", "payload", "$4.99", "USD", "order-1", "sig", 1000L, mapOf("level" to "3")
    )

    /** An Adjust-backed service, as the SDK would connect it. */
    private class AdjustService(val adjust: AdjustPurchasable = AdjustPurchasable()) :
        Service<Unit, Unit>, RevenueTracker, Purchasable by adjust {
        override val info = ServiceInfo("adjust")
        val calls = mutableListOf<Any>()
        override suspend fun logEvent(event: String, params: Map<String, Any?>?) {
            calls += event
        }
        override suspend fun trackRevenue(revenueInfo: RevenueInfo) {
            calls += revenueInfo
        }
    }

    @Test
    fun fansOutToServicesAndTimesOutWithoutThem() = runTest {
        val manager = getPartnerParams()
        val failures = mutableListOf<List<ServiceError>>()
        val callback = object : InAppPurchaseValidateCallback {
            override fun onInAppPurchaseValidateSuccess(purchase: InAppPurchase, errors: List<ServiceError>?) = Unit
            override fun onInAppPurchaseValidateFail(purchase: InAppPurchase, errors: List<ServiceError>) {
                failures += errors
            }
        }
        // no service connects within 10 s
        manager.validatePurchase(purchase, callback, MutablePurchaseValidationResult())
        manager.logEvent("dropped", null)
        assertEquals(listOf(listOf(ServiceError.IAPValidationTimeout)), failures)

        val service = AdjustService()
        manager.emitServices(listOf(service, service))
        val revenue = RevenueInfo("admob", "banner", 0.01, "USD")
        manager.logEvent("level_up", mapOf("n" to 1))
        manager.trackRevenue(revenue)
        assertEquals(listOf("level_up", revenue), service.calls)

        // Adjust's verification stand-in never verifies
        val result = MutablePurchaseValidationResult()
        manager.validatePurchase(purchase, callback, result)
        val notVerified = ServiceError.Adjust.PurchaseValidationError("Adjust purchase not verified")
        assertEquals(Failure(notVerified), result.results["adjust"])
        assertEquals(listOf(notVerified), failures.last())
    }

    @Test
    fun adjustTracksPurchasesAndSubscriptions() = runTest {
        val adjust = AdjustPurchasable()
        adjust.setProviders({ "token-$it" }, { mapOf("partner" to "p") })
        val subscription = purchase.copy(type = InAppPurchase.Type.Subs)
        assertEquals(Success("trackSubscription"), adjust.validatePurchase(subscription))
        assertEquals(
            Failure(ServiceError.Adjust.SubscriptionTrackError),
            adjust.validatePurchase(subscription.copy(price = "free"))
        )
        val passed = ADJPVerificationState.ADJPVerificationStatePassed
        assertEquals(Success("trackInApp"), AdjustPurchasable.mapVerificationState(adjust, purchase, passed))
        assertEquals(
            Failure(ServiceError.Adjust.InAppPurchaseTrackError),
            AdjustPurchasable.mapVerificationState(adjust, purchase.copy(price = null), passed)
        )
        assertEquals(
            Failure(ServiceError.Adjust.PurchaseValidationError("Adjust purchase verification state failed")),
            AdjustPurchasable.mapVerificationState(adjust, purchase, ADJPVerificationState.ADJPVerificationStateFailed)
        )
    }

    @Test
    fun attributionAppsFlyerAndPurchaseReset() = runTest {
        val attribution = AdjustAttribution().apply {
            trackerToken = "abc"
            network = ""
            costAmount = Double.NaN
        }
        assertEquals(mapOf("tracker_token" to "abc"), attribution.attributionToMap())
        assertTrue(loadAttribution(RuntimeEnvironment.getApplication()).isFailure)

        val ids = mutableListOf<String>()
        val collector = object : AppsFlyerCollector {
            override fun onConversionData(conversionData: Map<String, Any?>) = error("no conversion data offline")
            override fun onAppsFlyerId(appsFlyerId: String) {
                ids += appsFlyerId
            }
        }
        val id = collectAppsFlyerData(RuntimeEnvironment.getApplication(), collector).getOrThrow()
        collectAppsFlyerData(RuntimeEnvironment.getApplication(), collector)
        assertEquals(listOf(id, id), ids)

        val pending = AtomicBoolean(true)
        var completed = false
        PurchaseStateReset(pending, object : PurchaseOwner {
            override fun onCompleted() {
                completed = !pending.get()
            }
        }).invoke(null)
        assertTrue(completed)
        assertFalse(pending.get())
    }
}
