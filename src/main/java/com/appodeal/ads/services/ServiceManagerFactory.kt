package com.appodeal.ads.services

/**
 * Creates the ServiceManager only when the lazy value behind getServiceManager is first read.
 */
internal object ServiceManagerFactory : () -> ServiceManager {

    /**
     * Each call builds a new ServiceManager, and only the lazy wrapper keeps it single.
     */
    override operator fun invoke(): ServiceManager = ServiceManager()
}
