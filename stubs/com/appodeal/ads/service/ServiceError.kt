// Stand-in for the Appodeal SDK's service errors (com.appodeal.ads.service).
package com.appodeal.ads.service

sealed class ServiceError(val description: String) {
    object IAPValidationTimeout : ServiceError("In-app purchase validation timed out")

    sealed class Adjust(description: String) : ServiceError(description) {
        object SubscriptionTrackError : Adjust("Subscription price could not be parsed")
        object InAppPurchaseTrackError : Adjust("In-app purchase price could not be parsed")
        data class PurchaseValidationError(val reason: String) : Adjust(reason)
    }
}
