// Stand-in for the Appodeal SDK's in-app purchase API (com.appodeal.ads.inapp).
package com.appodeal.ads.inapp

import com.appodeal.ads.service.ServiceError

data class InAppPurchase(
    val type: Type,
    val sku: String?,
    val purchaseToken: String?,
    val developerPayload: String?,
    val price: String?,
    val currency: String?,
    val orderId: String?,
    val signature: String?,
    val purchaseTimestamp: Long,
    val additionalParameters: Map<String, String>,
) {
    enum class Type { InApp, Subs }
}

interface InAppPurchaseValidateCallback {
    fun onInAppPurchaseValidateSuccess(purchase: InAppPurchase, errors: List<ServiceError>?)
    fun onInAppPurchaseValidateFail(purchase: InAppPurchase, errors: List<ServiceError>)
}
