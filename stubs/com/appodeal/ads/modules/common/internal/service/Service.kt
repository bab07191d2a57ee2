// Stand-in for the Appodeal SDK's service module contracts (com.appodeal.ads.modules.common.internal.service).
package com.appodeal.ads.modules.common.internal.service

import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.revenue.RevenueInfo
import com.appodeal.ads.service.ServiceError

class ServiceInfo(val name: String)

/** A connected analytics or attribution service; Config and Data are what it is initialised with and reports. */
interface Service<Config, Data> {
    val info: ServiceInfo

    suspend fun logEvent(event: String, params: Map<String, Any?>?)
}

class ServiceData(val name: String, val data: Map<String, Any?>)

interface ServiceDataProvider {
    fun getServiceData(): ServiceData?
}

interface RevenueTracker {
    suspend fun trackRevenue(revenueInfo: RevenueInfo)
}

sealed class InAppPurchaseValidationResult {
    data class Success(val message: String) : InAppPurchaseValidationResult()
    data class Failure(val error: ServiceError) : InAppPurchaseValidationResult()
}

interface Purchasable {
    suspend fun validatePurchase(purchase: InAppPurchase): InAppPurchaseValidationResult
}

interface ServicesRegistry
