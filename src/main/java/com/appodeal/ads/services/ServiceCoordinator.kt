/*
 * Declares the calls the SDK makes on its connected services: collecting their data, validating a
 * purchase, logging an event and tracking revenue. A nested listener is handed the list of
 * services once they have initialised.
 */
package com.appodeal.ads.services

import com.appodeal.ads.MutablePurchaseValidationResult
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.inapp.InAppPurchaseValidateCallback
import com.appodeal.ads.modules.common.internal.service.Service
import com.appodeal.ads.modules.common.internal.service.ServiceData
import com.appodeal.ads.revenue.RevenueInfo

/** What the SDK asks of its connected services. */
interface ServiceCoordinator {
    fun collectServiceData(): List<ServiceData>

    suspend fun validatePurchase(
        inAppPurchase: InAppPurchase,
        inAppPurchaseValidateCallback: InAppPurchaseValidateCallback?,
        purchaseValidationResult: MutablePurchaseValidationResult
    )

    /**
     * params may itself be null, and its values may also be null.
     */
    suspend fun logEvent(event: String, params: Map<String, Any?>?)

    suspend fun trackRevenue(revenueInfo: RevenueInfo)

    /** Told which services are connected once they have initialised. */
    interface ServiceLifecycleListener {
        suspend fun emitServices(services: List<Service<*, *>>)
    }
}
