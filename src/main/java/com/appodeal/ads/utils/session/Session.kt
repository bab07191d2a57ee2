/*
 * Immutable record of one app session's identity, timings and impression count.
 */
package com.appodeal.ads.utils.session

/**
 * Each time is kept twice: the plain field pairs with System.currentTimeMillis and the Mono field
 * with SystemClock.elapsedRealtime, as SessionInfo uses them; a resume time of 0 means no running
 * interval.
 */
data class Session(
    val sessionId: Int,
    val sessionUuid: String,

    val sessionStartTimeMs: Long,
    val sessionStartTimeMonoMs: Long,

    val sessionUptimeMs: Long,
    val sessionUptimeMonoMs: Long,

    val resumeTimeMs: Long,
    val resumeTimeMonoMs: Long,

    val impressionsCount: Long,
) {
    /**
     * Prints every field, as a data class's own toString does.
     */
    override fun toString(): String =
        "Session(sessionId=$sessionId, sessionUuid=$sessionUuid, sessionStartTimeMs=$sessionStartTimeMs, " +
            "sessionStartTimeMonoMs=$sessionStartTimeMonoMs, sessionUptimeMs=$sessionUptimeMs, " +
            "sessionUptimeMonoMs=$sessionUptimeMonoMs, resumeTimeMs=$resumeTimeMs, " +
            "resumeTimeMonoMs=$resumeTimeMonoMs, impressionsCount=$impressionsCount)"
}
