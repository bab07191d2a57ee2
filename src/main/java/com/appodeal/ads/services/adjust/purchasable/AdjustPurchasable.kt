/*
 * Validates and reports purchases to Adjust. One-time purchases go to Adjust purchase
 * verification, which calls PurchaseVerificationCallback; that callback resumes the suspended
 * validatePurchase with the result of mapVerificationState. Subscriptions skip verification and
 * are tracked at once. Event tokens and partner parameters come from the providers that
 * setProviders installs. Until it runs, every event token is null and only each purchase's own
 * parameters are sent.
 */
package com.appodeal.ads.services.adjust.purchasable

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustPlayStoreSubscription
import com.adjust.sdk.purchase.ADJPVerificationState
import com.adjust.sdk.purchase.AdjustPurchase
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.modules.common.internal.domain.ParsePriceUseCase
import com.appodeal.ads.modules.common.internal.service.InAppPurchaseValidationResult
import com.appodeal.ads.modules.common.internal.service.Purchasable
import com.appodeal.ads.service.ServiceError
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AdjustPurchasable : Purchasable {

    /**
     * The parser is built by PriceParserFactory on first use, then shared by the subscription path
     * and mapVerificationState.
     */
    private val priceParserLazy = lazy(PriceParserFactory)
    /**
     * The defaults give every event name a null token and add no partner parameters.
     */
    private var eventTokenProvider: (eventName: String) -> String? = NullEventNameMapper
    private var partnerParamsProvider: () -> Map<String, String?> = EmptyPartnerParamsProvider

    /**
     * Later calls replace earlier providers, and the providers are read when an event is built, so
     * a purchase uses whichever pair is set at that moment.
     */
    fun setProviders(
        getEventToken: (eventName: String) -> String?,
        getPartnerParams: () -> Map<String, String?>
    ) {
        this.eventTokenProvider = getEventToken
        this.partnerParamsProvider = getPartnerParams
    }

    override suspend fun validatePurchase(purchase: InAppPurchase): InAppPurchaseValidationResult =
        when (purchase.type) {
            InAppPurchase.Type.InApp -> {
                // Suspends until Adjust calls PurchaseVerificationCallback, whose mapped result
                // becomes the return value. The log below runs right after the request is sent,
                // before any result.
                suspendCancellableCoroutine { continuation ->
                    AdjustPurchase.verifyPurchase(
                        purchase.sku,
                        purchase.purchaseToken,
                        purchase.developerPayload,
                        PurchaseVerificationCallback(continuation, this@AdjustPurchasable, purchase)
                    )
                    logInternal("AdjustService", "Appodeal invoked validatePurchase with $purchase")
                }
            }

            InAppPurchase.Type.Subs -> {
                with(purchase) {
                    // If the price can't be parsed, this path returns a subscription tracking
                    // failure and sends nothing to Adjust.
                    val priceValue = priceParserLazy.value(price, currency)
                        ?: return InAppPurchaseValidationResult.Failure(ServiceError.Adjust.SubscriptionTrackError)
                    val subscription = AdjustPlayStoreSubscription(
                        priceValue.toLong(),
                        currency,
                        sku,
                        orderId,
                        signature,
                        purchaseToken,
                    )
                    purchase.purchaseTimestamp.let(subscription::setPurchaseTime)
                    // On a duplicate key the provider's value replaces the purchase's own. Each
                    // pair is added both as a partner parameter and as a callback parameter.
                    for ((partnerKey, partnerValue) in additionalParameters + partnerParamsProvider()) {
                        subscription.addPartnerParameter(partnerKey, partnerValue)
                        subscription.addCallbackParameter(partnerKey, partnerValue)
                    }
                    Adjust.trackPlayStoreSubscription(subscription)
                    logInternal("AdjustService", "Appodeal invoked validatePurchase with $purchase")
                }

                // Success comes as soon as the subscription is handed to Adjust; no verification
                // result is awaited.
                InAppPurchaseValidationResult.Success("trackSubscription")
            }
        }

    companion object {
        /**
         * Only a passed state tracks revenue. Every other state tracks the error event and returns
         * a failure.
         */
        internal fun mapVerificationState(
            purchasable: AdjustPurchasable,
            purchase: InAppPurchase,
            verificationState: ADJPVerificationState
        ): InAppPurchaseValidationResult = when (verificationState) {
            ADJPVerificationState.ADJPVerificationStatePassed -> {
                with(purchase) {
                    // Even after a passed verification, an unreadable price gives an in-app
                    // tracking failure and no event.
                    val priceValue = purchasable.priceParserLazy.value(price, currency)
                        ?: return InAppPurchaseValidationResult.Failure(ServiceError.Adjust.InAppPurchaseTrackError)
                    val adjustEvent = AdjustEvent(purchasable.eventTokenProvider("hs_sdk_purchase"))
                    adjustEvent.setRevenue(priceValue, currency)
                    for ((partnerKey, partnerValue) in additionalParameters + purchasable.partnerParamsProvider()) {
                        adjustEvent.addPartnerParameter(partnerKey, partnerValue)
                        adjustEvent.addCallbackParameter(partnerKey, partnerValue)
                    }
                    Adjust.trackEvent(adjustEvent)
                    InAppPurchaseValidationResult.Success("trackInApp")
                }
            }

            // The failed, unknown and any other states send the same error event and differ only
            // in the failure message.
            ADJPVerificationState.ADJPVerificationStateFailed -> {
                Adjust.trackEvent(AdjustEvent(purchasable.eventTokenProvider("hs_sdk_purchase_error")))
                InAppPurchaseValidationResult.Failure(
                    ServiceError.Adjust.PurchaseValidationError("Adjust purchase verification state failed")
                )
            }

            ADJPVerificationState.ADJPVerificationStateUnknown -> {
                Adjust.trackEvent(AdjustEvent(purchasable.eventTokenProvider("hs_sdk_purchase_error")))
                InAppPurchaseValidationResult.Failure(
                    ServiceError.Adjust.PurchaseValidationError("Adjust purchase verification state unknown")
                )
            }

            else -> {
                Adjust.trackEvent(AdjustEvent(purchasable.eventTokenProvider("hs_sdk_purchase_error")))
                InAppPurchaseValidationResult.Failure(
                    ServiceError.Adjust.PurchaseValidationError("Adjust purchase not verified")
                )
            }
        }
    }

}
