/*
 * Saves the app-time snapshot, then the previous sessions, then the active session when it is not
 * equal to the default one.
 */
package com.appodeal.ads.utils.session

fun updateSession(registry: SessionRegistry, info: SessionInfo) {
    registry.database().saveSnapshot(info.appTimes)
    registry.database().saveSessions(info.previousSessions)
    // The default placeholder session is not persisted
    if (info.activeSession != SessionDefaults.defaultSession()) {
        registry.database().saveSession(info.activeSession)
    }
}
