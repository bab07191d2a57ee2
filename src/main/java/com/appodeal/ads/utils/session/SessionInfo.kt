/*
 * Derives live uptime figures from a stored snapshot plus the active session. Each getter adds the
 * time since the last resume when the resume stamp is nonzero, so the values keep growing while
 * the session runs.
 */
package com.appodeal.ads.utils.session

import android.os.SystemClock

data class SessionInfo(
    val appTimes: SessionSnapshot,
    val activeSession: Session,
    val previousSessions: List<Session>,
) {
    val appUptimeMonoMs: Long
        get() {
            var uptimeMono = appTimes.appUptimeMonoMs

            if (activeSession.resumeTimeMonoMs != 0L) {
                // For example, stored 60000, resumed at elapsed 100000, now 105000: result 65000.
                uptimeMono += SystemClock.elapsedRealtime() - activeSession.resumeTimeMonoMs
            }

            return uptimeMono
        }

    val appUptimeMs: Long
        get() {
            var uptime = appTimes.appUptimeMs

            if (activeSession.resumeTimeMs != 0L) {
                uptime += System.currentTimeMillis() - activeSession.resumeTimeMs
            }

            return uptime
        }

    val resumedElapsedMonoMs: Long
        get() = if (activeSession.resumeTimeMonoMs != 0L) {
            SystemClock.elapsedRealtime() - activeSession.resumeTimeMonoMs
        } else {
            0L
        }

    val activeSessionUptimeMs: Long
        get() {
            var activeSessionUptime = activeSession.sessionUptimeMs

            // Uses the wall clock, so a changed system time shifts this value, unlike the Mono
            // getters.
            if (activeSession.resumeTimeMs != 0L) {
                activeSessionUptime += System.currentTimeMillis() - activeSession.resumeTimeMs
            }

            return activeSessionUptime
        }

    val averageAppUptimeMonoMs: Long
        get() {
            // Zero sessions returns 0 instead of dividing by zero.
            if (appTimes.sessionsCount == 0) {
                return 0
            }

            // Integer division: 65000 over 3 sessions gives 21666.
            return appUptimeMonoMs / appTimes.sessionsCount
        }

    val averageAppUptimeMs: Long
        get() {
            if (appTimes.sessionsCount == 0) {
                return 0
            }

            return appUptimeMs / appTimes.sessionsCount
        }
}
