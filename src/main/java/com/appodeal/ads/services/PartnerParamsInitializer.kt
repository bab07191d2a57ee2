package com.appodeal.ads.services

/**
 * Returns the shared partner-params instance rather than a separate value of its own.
 */
internal object PartnerParamsInitializer : () -> Any {
    override fun invoke() = getPartnerParams()
}
