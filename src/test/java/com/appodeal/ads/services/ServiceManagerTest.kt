package com.appodeal.ads.services

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.purchase.ADJPVerificationState
import com.appodeal.ads.MutablePurchaseValidationResult
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.inapp.InAppPurchaseValidateCallback
import com.appodeal.ads.modules.common.internal.service.InAppPurchaseValidationResult.Failure
import com.appodeal.ads.modules.common.internal.service.InAppPurchaseValidationResult.Success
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
import launcher.AdjustService
import launcher.coinsPurchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServiceManagerTest {
    private val purchase = coinsPurchase

    @Test
    fun fansOutToServicesAndTimesOutWithoutThem() = runTest {
        val manager = getServiceManager()
        val answers = mutableListOf<Any>()
        val callback = object : InAppPurchaseValidateCallback {
            override fun onInAppPurchaseValidateSuccess(purchase: InAppPurchase, errors: List<ServiceError>?) {
                answers += "success"
            }
            override fun onInAppPurchaseValidateFail(purchase: InAppPurchase, errors: List<ServiceError>) {
                answers.add(errors)
            }
        }
        // no service connects within 10 s
        manager.validatePurchase(purchase, callback, MutablePurchaseValidationResult())
        manager.logEvent("dropped", null)
        assertEquals(listOf(listOf(ServiceError.IAPValidationTimeout)), answers)

        // a service that can't validate: nothing verified the purchase, so it fails
        manager.emitServices(listOf(object : Service<Unit, Unit> {
            override val info = ServiceInfo("analytics")
            override suspend fun logEvent(event: String, params: Map<String, Any?>?) = Unit
        }))
        manager.validatePurchase(purchase, callback, MutablePurchaseValidationResult())
        assertEquals(emptyList<ServiceError>(), answers.last())

        val service = AdjustService(RuntimeEnvironment.getApplication())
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
        assertEquals(listOf(notVerified), answers.last())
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
