package com.appodeal.ads.utils.session

import android.os.SystemClock
import com.appodeal.ads.storage.AppStorage
import java.util.UUID

/** App-wide uptimes (wall clock and monotonic) and how many sessions were started. */
data class SessionSnapshot(val appUptimeMs: Long, val appUptimeMonoMs: Long, val sessionsCount: Int)

/**
 * All fields are zero. startSession treats an active session equal to this default as no session
 * and does not keep it as previous.
 */
object SessionDefaults {
    fun defaultSession() = Session(0, "", 0, 0, 0, 0, 0, 0, 0)
}

object SessionClock {
    fun nowMs() = System.currentTimeMillis()
    /**
     * elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so MonoMs
     * differences stay right when the device time is reset.
     */
    fun monoNowMs() = SystemClock.elapsedRealtime()
}

/** Sessions as kept in the SDK's storage. */
class SessionsRepository(private val storage: AppStorage) {
    /**
     * Each getter returns null, or an empty list for previous, when nothing is stored under its
     * key. A stored value of another type makes the cast throw.
     */
    fun snapshot() = storage[SNAPSHOT] as SessionSnapshot?
    fun activeSession() = storage[ACTIVE] as Session?
    @Suppress("UNCHECKED_CAST")
    fun previousSessions() = storage[PREVIOUS] as List<Session>? ?: emptyList()

    fun saveSnapshot(snapshot: SessionSnapshot) {
        storage[SNAPSHOT] = snapshot
    }

    fun saveSession(session: Session) {
        storage[ACTIVE] = session
    }

    fun saveSessions(sessions: List<Session>) {
        storage[PREVIOUS] = sessions
    }

    private companion object {
        const val SNAPSHOT = "session_snapshot"
        const val ACTIVE = "session_active"
        const val PREVIOUS = "sessions_previous"
    }
}

class SessionRegistry(private val repository: SessionsRepository) {

    fun database() = repository

    /**
     * Missing values fall back to zeros and the default session. Only the newest maxSessions
     * previous sessions are kept: 0 gives an empty list, and a negative value throws.
     */
    fun loadSessions(maxSessions: Int) = SessionInfo(
        repository.snapshot() ?: SessionSnapshot(0, 0, 0),
        repository.activeSession() ?: SessionDefaults.defaultSession(),
        repository.previousSessions().takeLast(maxSessions),
    )

    /**
     * Checkpoint: adds the time since the last resume to the app and session uptimes and saves
     * them. With paused the clock stops (resume times 0) until a resume restamps them; otherwise
     * it goes on from now.
     */
    fun checkpoint(info: SessionInfo, paused: Boolean): SessionInfo {
        val session = info.activeSession
        // A zero resume time means paused, so no time is added, nothing is saved and info comes
        // back unchanged.
        if (session.resumeTimeMonoMs == 0L) return info
        val now = SessionClock.nowMs()
        val monoNow = SessionClock.monoNowMs()
        // Example: resumed at 10,000 ms and now 40,000 ms, so the app and session uptimes each
        // grow by 30,000.
        val elapsed = now - session.resumeTimeMs
        val elapsedMono = monoNow - session.resumeTimeMonoMs
        val updated = info.copy(
            appTimes = info.appTimes.copy(
                appUptimeMs = info.appTimes.appUptimeMs + elapsed,
                appUptimeMonoMs = info.appTimes.appUptimeMonoMs + elapsedMono,
            ),
            activeSession = session.copy(
                sessionUptimeMs = session.sessionUptimeMs + elapsed,
                sessionUptimeMonoMs = session.sessionUptimeMonoMs + elapsedMono,
                resumeTimeMs = if (paused) 0 else now,
                resumeTimeMonoMs = if (paused) 0 else monoNow,
            ),
        )
        saveSession(this, updated.appTimes, updated.activeSession)
        return updated
    }

    fun saveSessions(sessions: List<Session>) = repository.saveSessions(sessions)

    /** Starts a new active session, resumed now; the old one joins the newest maxSessions previous ones. */
    fun startSession(info: SessionInfo, maxSessions: Int): SessionInfo {
        val now = SessionClock.nowMs()
        val monoNow = SessionClock.monoNowMs()
        val old = info.activeSession
        // The default session is left out of history, so the first start stores no empty entry.
        val previous = if (old == SessionDefaults.defaultSession()) info.previousSessions else info.previousSessions + old
        val started = SessionInfo(
            info.appTimes.copy(sessionsCount = info.appTimes.sessionsCount + 1),
            Session(old.sessionId + 1, UUID.randomUUID().toString(), now, monoNow, 0, 0, now, monoNow, 0),
            previous.takeLast(maxSessions),
        )
        updateSession(this, started)
        return started
    }

    fun clearStorage() = repository.saveSessions(emptyList())
}
