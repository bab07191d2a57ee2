package com.appodeal.ads.services

/**
 * Also resolves to the service manager, so all three getters share one object.
 */
internal object EventTokenSettingsInitializer : () -> Any {
    /**
     * Reading it creates the ServiceManager if no getter has done so yet.
     */
    override fun invoke() = getServiceManager()
}
