/*
 * Gathers device, application and user data into the JSON body for event uploads, and exposes a
 * few of those values directly. buildEventsJson puts each event's payload under "events" and a
 * metadata object under "appodeal". EventUploader calls it inside its timeout, so every upload
 * builds a new body with current values such as the timestamp and session uptime.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import android.annotation.SuppressLint
import android.content.Context
import com.appodeal.ads.ext.jsonArray
import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.modules.common.internal.data.ApplicationData
import com.appodeal.ads.modules.common.internal.data.DeviceData
import com.appodeal.ads.modules.common.internal.data.UserPersonalData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class PayloadProvider(
    private val context: Context,
    private val deviceData: DeviceData,
    private val applicationData: ApplicationData,
    private val userPersonalData: UserPersonalData,
) {

    fun getUptimeMono(): Long {
        return applicationData.uptimeMono
    }

    /**
     * A missing session UUID becomes an empty string, so callers never get null.
     */
    fun getSessionUuidOrEmpty(): String {
        return applicationData.sessionUuid ?: ""
    }

    fun isConnected(): Boolean {
        return deviceData.isConnected
    }

    fun buildEventsJson(events: List<RequestEvent>): JSONObject {
        return jsonObject {
            hasArray("events", jsonArray {
                // The array keeps the order of the events list.
                putValues(events.map { event -> event.payload.toJson() })
            })
            hasObject("appodeal", jsonObject {
                hasValue("sdk", applicationData.sdkVersion)
                hasValue("app_key", applicationData.sdkKey)
                hasValue("ifa", userPersonalData.ifa)
                hasValue("adidg", userPersonalData.wasAdIdGenerated())
                hasValue("timestamp", deviceData.timeStamp)
                hasValue("framework", applicationData.frameworkName)
                hasValue("framework_version", applicationData.frameworkVersion)
                hasValue("plugin_version", applicationData.pluginVersion)
                hasValue("segment_id", applicationData.segmentId)
                hasValue("session_uuid", applicationData.sessionUuid)
                hasValue("session_uptime", applicationData.uptime)
                hasValue("session_uptime_m", applicationData.uptimeMono)
                // The token and ext entries go in as nested objects, while the other fields go in
                // as plain values.
                hasObject("token", userPersonalData.cachedToken)
                hasObject("ext", userPersonalData.extraData)
                // The package name, version name and version code are read through the context
                // each time a body is built.
                hasValue("package", applicationData.getPackageName(context))
                hasValue("package_version", applicationData.getVersionName(context))
                hasValue("package_code", applicationData.getVersionCode(context))
            })
        }
    }

    companion object {
        @SuppressLint("SimpleDateFormat")
        fun formatTimestamp(): String {
            // A new formatter is created on each call, so no SimpleDateFormat instance is shared
            // across threads. The result is local time in the default time zone, to the
            // millisecond.
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date())
        }
    }
}
