package com.appodeal.ads.services

/**
 * Each lazy value is built once, on first access, and the same instance is returned afterwards.
 */
internal val partnerParamsLazy = lazy(PartnerParamsFactory)
internal fun getPartnerParams() = partnerParamsLazy.value

internal val eventTokenLazy = lazy(PartnerParamsInitializer)
fun getEventToken() = eventTokenLazy.value

internal val eventTokenSettingsLazy = lazy(EventTokenInitializer)
fun getEventTokenSettings() = eventTokenSettingsLazy.value
