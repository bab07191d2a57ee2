// Stand-in for the Appodeal SDK's extension helpers (com.appodeal.ads.ext): JSON builders, Result helpers, internal log.
package com.appodeal.ads.ext

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

class JsonObjectBuilder(val json: JSONObject = JSONObject()) {
    /** Puts the value only when it is not null. */
    fun hasValue(key: String, value: Any?) {
        if (value != null) json.put(key, value)
    }

    fun hasObject(key: String, value: JSONObject?) = hasValue(key, value)

    fun hasArray(key: String, value: JSONArray?) = hasValue(key, value)
}

class JsonArrayBuilder(val json: JSONArray = JSONArray()) {
    fun putValues(values: List<Any?>) {
        values.forEach { json.put(it) }
    }
}

fun jsonObject(block: JsonObjectBuilder.() -> Unit): JSONObject = JsonObjectBuilder().apply(block).json

fun jsonArray(block: JsonArrayBuilder.() -> Unit): JSONArray = JsonArrayBuilder().apply(block).json

fun <T> T.asSuccess(): Result<T> = Result.success(this)

fun <T> Throwable.asFailure(): Result<T> = Result.failure(this)

@Suppress("UNCHECKED_CAST")
fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> = filterValues { it != null } as Map<K, V>

fun logInternal(tag: String, message: String) {
    Log.d("Appodeal", "[$tag] $message")
}
