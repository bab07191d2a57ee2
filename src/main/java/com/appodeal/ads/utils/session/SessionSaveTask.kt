package com.appodeal.ads.utils.session

/**
 * The snapshot is always saved first; the session row is written only when it differs from the
 * default placeholder.
 */
fun saveSession(registry: SessionRegistry, snapshot: SessionSnapshot, current: Session) {
    registry.database().saveSnapshot(snapshot)
    // The default placeholder session is not persisted
    if (current != SessionDefaults.defaultSession()) {
        registry.database().saveSession(current)
    }
}
