/*
 * Writes a session's identifiers, uptime and start time into a JSON builder; as a function type,
 * an instance can be passed wherever a builder block is expected.
 */
package com.appodeal.ads.utils.session

import com.appodeal.ads.ext.JsonObjectBuilder

class SessionJsonBuilder(private val session: Session) : (JsonObjectBuilder) -> Unit {

    override fun invoke(builder: JsonObjectBuilder) {
        builder.hasValue("session_uuid", session.sessionUuid)
        builder.hasValue("session_id", session.sessionId)
        builder.hasValue("session_uptime", session.sessionUptimeMs)
        // Uptime and start time are each written twice, with the "_m" keys taking the Mono
        // properties.
        builder.hasValue("session_uptime_m", session.sessionUptimeMonoMs)
        builder.hasValue("session_start_ts", session.sessionStartTimeMs)
        builder.hasValue("session_start_ts_m", session.sessionStartTimeMonoMs)
    }
}
