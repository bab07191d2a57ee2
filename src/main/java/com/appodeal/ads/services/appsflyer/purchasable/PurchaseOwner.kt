package com.appodeal.ads.services.appsflyer.purchasable

/** Told when a pending purchase has completed. */
interface PurchaseOwner {
    /**
     * Takes no arguments, so the owner must already know which purchase completed.
     */
    fun onCompleted()
}
