/*
 * Gives every event name a null token until setProviders replaces it.
 */
package com.appodeal.ads.services.adjust.purchasable

internal object NullEventNameMapper : (String) -> String? {
    override fun invoke(eventName: String): String? = null
}
