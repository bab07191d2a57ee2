package com.appodeal.ads.services

import com.appodeal.ads.MutablePurchaseValidationResult
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.inapp.InAppPurchaseValidateCallback
import com.appodeal.ads.modules.common.internal.service.InAppPurchaseValidationResult
import com.appodeal.ads.modules.common.internal.service.Purchasable
import kotlinx.coroutines.flow.first

/**
 * Waits for the services to be connected, validates the purchase with each one that can, records
 * every answer in purchaseValidationResult and reports success, or the failures, to the callback.
 * A purchase that no service validated is not a success: it fails with no errors.
 */
internal suspend fun validatePurchaseWithServices(
    serviceManager: ServiceManager,
    inAppPurchaseValidateCallback: InAppPurchaseValidateCallback?,
    inAppPurchase: InAppPurchase,
    purchaseValidationResult: MutablePurchaseValidationResult
): MutablePurchaseValidationResult {
    // Suspends until the first non-empty service list and never returns if no service connects.
    val services = serviceManager.connectedServices.first { it.isNotEmpty() }
    services.forEach {
        // Results are keyed by service name, so a later answer under the same name replaces the
        // earlier one. Entries already in the map count as well.
        if (it is Purchasable) purchaseValidationResult.results[it.info.name] = it.validatePurchase(inAppPurchase)
    }
    // Only Failure answers add errors, and any other result counts as passing.
    val errors = purchaseValidationResult.results.values
        .filterIsInstance<InAppPurchaseValidationResult.Failure>().map { it.error }
    if (purchaseValidationResult.results.isNotEmpty() && errors.isEmpty()) {
        inAppPurchaseValidateCallback?.onInAppPurchaseValidateSuccess(inAppPurchase, null)
    } else {
        inAppPurchaseValidateCallback?.onInAppPurchaseValidateFail(inAppPurchase, errors)
    }
    return purchaseValidationResult
}
