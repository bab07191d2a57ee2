package com.appodeal.ads.services

/**
 * Creates the ServiceManager only when the lazy value behind getPartnerParams is first read.
 */
internal object PartnerParamsFactory : () -> ServiceManager {

    override operator fun invoke(): ServiceManager = ServiceManager()
}
