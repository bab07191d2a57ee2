package com.appodeal.ads.services

/**
 * Returns the shared service manager rather than a separate value of its own.
 */
internal object EventTokenInitializer : () -> Any {
    override fun invoke() = getServiceManager()
}
