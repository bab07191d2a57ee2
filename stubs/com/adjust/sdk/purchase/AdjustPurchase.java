// Stand-in for the Adjust purchase SDK's com.adjust.sdk.purchase.AdjustPurchase (purchase verification): always answers not verified.
package com.adjust.sdk.purchase;

public final class AdjustPurchase {
    private AdjustPurchase() {}

    /** No purchase is ever verified here. */
    public static void verifyPurchase(String sku, String purchaseToken, String developerPayload, OnADJPVerificationFinished callback) {
        callback.onVerificationFinished(new ADJPVerificationInfo(ADJPVerificationState.ADJPVerificationStateNotVerified));
    }
}
