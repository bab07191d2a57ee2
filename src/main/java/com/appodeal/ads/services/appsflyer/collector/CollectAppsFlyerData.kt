/*
 * Reads AppsFlyer conversion data and then the AppsFlyer ID, passing each successful result to the
 * collector and ignoring any failure.
 */
package com.appodeal.ads.services.appsflyer.collector

import android.content.Context
import com.appodeal.ads.services.appsflyer.util.AppsFlyerDataSourceImpl

internal suspend fun collectAppsFlyerData(context: Context, collector: AppsFlyerCollector) =
    with(AppsFlyerDataSourceImpl(context)) {
        getConversionData().onSuccess { conversionData ->
            collector.onConversionData(conversionData)
        }
        // Runs whether or not the conversion data lookup succeeded.
        getAppsFlyerId().onSuccess { appsFlyerId ->
            collector.onAppsFlyerId(appsFlyerId)
        }
    }
