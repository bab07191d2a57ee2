/*
 * Supplies an empty partner parameter map until setProviders replaces it.
 */
package com.appodeal.ads.services.adjust.purchasable

internal object EmptyPartnerParamsProvider : () -> Map<String, String?> {
    override fun invoke(): Map<String, String?> = emptyMap<String, String>()
}
