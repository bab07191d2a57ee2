/*
 * Delivers the conversion data, whose values may be null, and the ID through separate calls.
 */
package com.appodeal.ads.services.appsflyer.collector

/** Receives what collectAppsFlyerData gathers. */
internal interface AppsFlyerCollector {
    fun onConversionData(conversionData: Map<String, Any?>)
    fun onAppsFlyerId(appsFlyerId: String)
}
