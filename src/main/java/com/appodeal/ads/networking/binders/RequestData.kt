/*
 * Defines a closed set of value types, each holding one group of fields such as ad type, device
 * and app details, connection, location, session timing or user data. Nested or free-form parts
 * are carried as org.json objects and arrays, or as untyped maps and lists.
 */
package com.appodeal.ads.networking.binders

import org.json.JSONArray
import org.json.JSONObject

/**
 * Because the interface is sealed, every implementation is declared here, so a when over
 * RequestData can cover all cases without an else branch.
 */
sealed interface RequestData {
    data class Adapters(
        val adapters: Map<*, *>
    ): RequestData

    data class Advertising(
        val ifa: String, val advertisingTracking: String,
        val advertisingIdGenerated: Boolean
    ): RequestData

    /**
     * Only adType and segmentId are required; each nullable field can be null to mean no value was
     * supplied.
     */
    data class AdRequest(
        val adType: String, val rewardedVideo: Boolean?,
        val largeBanners: Boolean?, val mainId: String?,
        val segmentId: Long,
        val showTimeStamp: Long?, val clickTimeStamp: Long?,
        val finishTimeStamp: Long?,
        val impressionId: String?
    ): RequestData

    /**
     * os has a default but sits among required parameters, so a caller who leaves it out must pass
     * the later arguments by name.
     */
    data class Base(
        val appKey: String, val sdk: String, val os: String = "Android", val osVersion: String, val osv: String,
        val platform: String, val android: String,
        val androidLevel: Int, val secureAndroidId: String?,
        val packageName: String,
        val packageVersion: String?, val versionCode: Int?,
        val installTime: Long?, val installer: String?,
        val appodealFramework: String?,
        val appodealFrameworkVersion: String?,
        val appodealPluginVersion: String?,
        val screenPxRatio: Double,
        val deviceType: String, val httpAllowed: Boolean,
        val manufacturer: String,
        val deviceModelManufacturer: String,
        val rooted: Boolean, val webviewVersion: String?,
        val screenWidth: Int, val screenHeight: Int,
        val crr: String?, val battery: Double, val storageSize: Long,
        val storageFree: Long,
        val storageUsed: Long, val ramSize: Long, val ramFree: Long, val ramUsed: Long,
        val cpuUsage: Double,
        val coppa: Boolean, val testMode: Boolean?,
        val extensions: JSONObject?
    ): RequestData

    data class Connection(
        val connection: String?,
        val connectionSubtype: String?
    ): RequestData

    /**
     * Each Boolean here is nullable, so it has three states: null, true and false.
     */
    data class Get(
        val adTypeDebug: Boolean?,
        val suspiciousActivity: JSONArray?,
        val checkSdkVersion: Boolean?
    ): RequestData

    data class Location(
        val locationType: Int?,
        val latitude: Float?,
        val longitude: Float?
    ): RequestData

    data class Segment(val customState: JSONObject): RequestData

    /**
     * Services and ServicesData are plain classes rather than data classes, so they compare by
     * reference and have no generated copy, toString or component functions.
     */
    class Services(val services: List<*>): RequestData

    class ServicesData(val servicesData: List<*>): RequestData

    data class Session(
        val sessionId: Long, val sessionUuid: String?,
        val sessionUptimeSec: Long,
        val sessionUptimeMonotonicMs: Long,
        val sessionStartSec: Long,
        val sessionStartMonotonicMs: Long,
        val appUptimeSec: Long,
        val appUptimeMonotonicMs: Long,
        val appSessionAverageLengthSec: Long,
        val appSessionAverageLengthMonotonicMs: Long
    ): RequestData

    data class Sessions(val previousSessions: JSONArray): RequestData

    data class User(
        val userId: String?,
        val userLocale: String, val userIabConsentData: JSONObject?,
        val userToken: JSONObject?, val userAgent: String?,
        val userTimezone: String, val userLocalTime: Long
    ): RequestData
}
