/*
 * Logging levels carry increasing numeric values.
 */
package com.appodeal.ads.services.stack_analytics.event_service

enum class LogLevel(val level: Int) {
    none(0),
    debug(1), verbose(2);

    companion object Parser {
        /**
         * Matching is exact and case-sensitive on the constant name, and null or unknown input
         * gives none, so "Debug" gives none.
         */
        fun fromName(name: String?): LogLevel {
            for (level in values()) {
                if (level.name == name) {
                    return level
                }
            }
            return none
        }
    }

}
