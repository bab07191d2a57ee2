// Stand-in for the Appodeal SDK's host data interfaces (com.appodeal.ads.modules.common.internal.data).
package com.appodeal.ads.modules.common.internal.data

import android.content.Context
import org.json.JSONObject

interface ApplicationData {
    val uptime: Long
    val uptimeMono: Long
    val sessionUuid: String?
    val sdkVersion: String
    val sdkKey: String?
    val frameworkName: String?
    val frameworkVersion: String?
    val pluginVersion: String?
    val segmentId: Long

    fun getPackageName(context: Context): String = context.packageName

    fun getVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    fun getVersionCode(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
}

interface DeviceData {
    val isConnected: Boolean
    val timeStamp: Long
}

interface UserPersonalData {
    val ifa: String
    val cachedToken: JSONObject?
    val extraData: JSONObject?

    fun wasAdIdGenerated(): Boolean
}
