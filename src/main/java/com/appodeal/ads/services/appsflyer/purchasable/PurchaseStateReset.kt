/*
 * Clears the shared pending flag and then tells the owner it has completed, whether or not an
 * error is passed.
 */
package com.appodeal.ads.services.appsflyer.purchasable

import java.util.concurrent.atomic.AtomicBoolean

class PurchaseStateReset(
    private val pending: AtomicBoolean,
    private val owner: PurchaseOwner
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        pending.set(false)
        owner.onCompleted()
    }
}
