package com.appodeal.ads.services

/**
 * Also resolves to the partner-params instance, so all three getters share one object.
 */
internal object EventTokenInitializer : () -> Any {
    override fun invoke() = getPartnerParams()
}
