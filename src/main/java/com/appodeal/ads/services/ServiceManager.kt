/*
 * Keeps the current set of connected services in a state flow and routes data collection, purchase
 * validation, event logging and revenue tracking to them. emitServices replaces the whole set.
 * collectServiceData reads the set at once, while logEvent and trackRevenue suspend until it is
 * non-empty. Each suspending operation is capped at 10 000 ms: for logging and revenue a timeout
 * silently drops the call, while validation reports it to the callback.
 */
package com.appodeal.ads.services

import com.appodeal.ads.MutablePurchaseValidationResult
import com.appodeal.ads.StringUtils
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.inapp.InAppPurchaseValidateCallback
import com.appodeal.ads.modules.common.internal.service.RevenueTracker
import com.appodeal.ads.modules.common.internal.service.Service
import com.appodeal.ads.modules.common.internal.service.ServiceData
import com.appodeal.ads.modules.common.internal.service.ServiceDataProvider
import com.appodeal.ads.revenue.RevenueInfo
import com.appodeal.ads.service.ServiceError
import com.appodeal.ads.utils.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

internal class ServiceManager : ServiceCoordinator, ServiceCoordinator.ServiceLifecycleListener {
    /**
     * StateFlow conflates equal values, so re-emitting the same services does not wake waiting
     * collectors.
     */
    internal val connectedServices = MutableStateFlow(emptySet<Service<*, *>>())

    /**
     * Returns an empty list when nothing is connected. Services that are not data providers, or
     * that return null data, are skipped.
     */
    override fun collectServiceData(): List<ServiceData> {
        return connectedServices.value
            .filterIsInstance<ServiceDataProvider>()
            .mapNotNull { it.getServiceData() }
    }

    override suspend fun emitServices(services: List<Service<*, *>>) {
        connectedServices.emit(services.toSet())
    }

    override suspend fun validatePurchase(
        inAppPurchase: InAppPurchase,
        inAppPurchaseValidateCallback: InAppPurchaseValidateCallback?,
        purchaseValidationResult: MutablePurchaseValidationResult
    ) {
        // Null here means the 10 000 ms limit passed before validatePurchaseWithServices finished.
        val validationResult = withTimeoutOrNull(10_000) {
            validatePurchaseWithServices(
                serviceManager = this@ServiceManager,
                inAppPurchaseValidateCallback = inAppPurchaseValidateCallback,
                inAppPurchase = inAppPurchase,
                purchaseValidationResult = purchaseValidationResult
            )
        }

        if (validationResult == null) {
            // With a null callback, a timeout is not reported anywhere.
            inAppPurchaseValidateCallback?.onInAppPurchaseValidateFail(
                inAppPurchase,
                listOf(ServiceError.IAPValidationTimeout)
            )
        }
    }

    override suspend fun logEvent(event: String, params: Map<String, Any?>?) {
        withTimeoutOrNull(10_000) {
            // Wait until at least one service has been registered
            val services = connectedServices.first { it.isNotEmpty() }
            services.forEach {
                it.logEvent(event, params)
                Log.log(
                    "Service",
                    "Info",
                    "${StringUtils.capitalize(it.info.name)} logEvent - $event with params: $params"
                )
            }
        }
    }

    override suspend fun trackRevenue(revenueInfo: RevenueInfo) {
        withTimeoutOrNull(10_000) {
            val services = connectedServices.first { it.isNotEmpty() }
            // Only RevenueTracker services receive revenue. A non-empty set without any trackers
            // ends the wait but tracks nothing.
            services.filterIsInstance<RevenueTracker>().forEach {
                it.trackRevenue(revenueInfo)
            }
        }
    }
}
