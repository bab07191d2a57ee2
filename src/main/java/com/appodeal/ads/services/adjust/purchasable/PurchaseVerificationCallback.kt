/*
 * Carries Adjust's verification result back into the suspended validatePurchase coroutine. It
 * holds the waiting continuation, the purchasable and the purchase. When Adjust reports the
 * result, it resumes the continuation with AdjustPurchasable.mapVerificationState applied to the
 * reported state.
 */
package com.appodeal.ads.services.adjust.purchasable

import com.adjust.sdk.purchase.ADJPVerificationInfo
import com.adjust.sdk.purchase.OnADJPVerificationFinished
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.modules.common.internal.service.InAppPurchaseValidationResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PurchaseVerificationCallback(
    private val continuation: CancellableContinuation<InAppPurchaseValidationResult>,
    private val purchasable: AdjustPurchasable,
    private val purchase: InAppPurchase
) : OnADJPVerificationFinished {

    override fun onVerificationFinished(info: ADJPVerificationInfo) {
        continuation.resume(
            AdjustPurchasable.mapVerificationState(purchasable, purchase, info.verificationState)
        )
    }

}
