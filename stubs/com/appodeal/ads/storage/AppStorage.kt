// Stand-in for the Appodeal SDK's key-value storage: kept in memory for the process.
package com.appodeal.ads.storage

import java.util.concurrent.ConcurrentHashMap

object AppStorage {
    private val values = ConcurrentHashMap<String, Any>()

    operator fun get(key: String): Any? = values[key]

    operator fun set(key: String, value: Any) {
        values[key] = value
    }

    fun remove(key: String) {
        values.remove(key)
    }
}
