/*
 * Converts an event's payload to bytes with Java object serialization and reads such bytes back as
 * a map. Any failure is logged and gives an empty result instead of an exception.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import android.util.Log
import com.appodeal.ads.services.stack_analytics.StackAnalyticsService
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

internal object SerializationUtils {

    /**
     * Close errors are only logged, so they cannot replace the result of the enclosing try.
     */
    fun Closeable?.closeQuietly() {
        try {
            this?.close()
        } catch (thr: Throwable) {
            Log.d("StackAnalytics", "Exception", thr)
        }
    }

    fun Event.serialize(): ByteArray {
        var oos: ObjectOutputStream? = null
        try {
            val baos = ByteArrayOutputStream()
            oos = ObjectOutputStream(baos)
            // Only the payload is written, and deserialize expects it to read back as a map.
            oos.writeObject(payload)
            return baos.toByteArray()
        } catch (thr: Throwable) {
            StackAnalyticsService.Logger.error(thr)
        } finally {
            oos.closeQuietly()
        }
        // Reached only after a caught error.
        return byteArrayOf()
    }

    fun deserialize(bytes: ByteArray): Map<Any, Any> {
        var ois: ObjectInputStream? = null
        try {
            val bais = ByteArrayInputStream(bytes)
            ois = ObjectInputStream(bais)
            val obj = ois.readObject()

            @Suppress("UNCHECKED_CAST")
            return obj as? Map<Any, Any> ?: mapOf()
        } catch (thr: Throwable) {
            StackAnalyticsService.Logger.error(thr)
        } finally {
            ois.closeQuietly()
        }
        return mapOf()
    }
}
