/*
 * Each getter reads a lazy value, so its initializer runs only on first read; default Kotlin lazy
 * synchronizes that first run.
 */
package com.appodeal.ads.services

internal val serviceManagerLazy = lazy(ServiceManagerFactory)
internal fun getServiceManager() = serviceManagerLazy.value

internal val eventTokenLazy = lazy(EventTokenInitializer)
fun getEventToken() = eventTokenLazy.value

internal val eventTokenSettingsLazy = lazy(EventTokenSettingsInitializer)
fun getEventTokenSettings() = eventTokenSettingsLazy.value
