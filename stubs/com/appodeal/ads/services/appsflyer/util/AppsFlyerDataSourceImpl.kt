// Stand-in for the Appodeal SDK's AppsFlyer data source: no AppsFlyer server, so no conversion data; the device id is made and kept locally.
package com.appodeal.ads.services.appsflyer.util

import android.content.Context
import java.util.UUID

class AppsFlyerDataSourceImpl(private val context: Context) {

    fun getConversionData(): Result<Map<String, Any?>> =
        Result.failure(IllegalStateException("No conversion data: AppsFlyer server not reachable"))

    fun getAppsFlyerId(): Result<String> = runCatching {
        val prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE)
        prefs.getString("AF_INSTALLATION_ID", null)
            ?: "${System.currentTimeMillis()}-${UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE}"
                .also { prefs.edit().putString("AF_INSTALLATION_ID", it).apply() }
    }
}
