/*
 * Buffers analytics events in memory until open succeeds, then stores each one as a serialized
 * blob in an "events" table. Before open, addEvent and size work only on the in-memory list. Once
 * the database is open, addEvent, getEvents and size first drain that list into the table. Reads
 * return the newest rows with their row ids, which callers pass back to removeEvents.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

import com.appodeal.ads.services.stack_analytics.StackAnalyticsService

internal class SQLiteEventStore : EventStore {

    private var database: SQLiteDatabase? = null
    /**
     * Events added before the database opened, kept in arrival order; additions and clears happen
     * under synchronized(this).
     */
    private val pendingEvents: ArrayList<Event> = arrayListOf()
    /**
     * Read by position in getEvents: index 0 is the row id, index 1 the serialized blob.
     */
    private val columns: Array<String> = arrayOf("id", "data")

    override fun addEvent(payload: EventPayload) {
        if (!isDatabaseOpen()) {
            // events array is used until the database will start write to disk
            synchronized(this) {
                pendingEvents.add(payload)
            }
        } else {
            // Drains the buffer first so earlier events are inserted before this one.
            flushPendingEvents()
            insertEvent(payload)
        }
    }

    override fun open(context: Context, after: StorageCheckAction) {
        if (!isDatabaseOpen()) {
            database = EventDatabaseHelper(context).writableDatabase?.apply {
                this.enableWriteAheadLogging()
                StackAnalyticsService.Logger.log(TAG, "create - database: $path")
            }
            // The callback runs only when the database was not already open, not on repeated
            // calls.
            after.invoke()
        }
    }

    private fun insertEvent(event: Event) {
        val id: Long =
            if (!isDatabaseOpen()) {
                -1
            } else {
                val serializedEvent = with(SerializationUtils) { event.serialize() }
                val values = ContentValues(1).apply {
                    this.put(
                        "data", serializedEvent
                    )
                }
                // insert returns the new row id, or -1 on failure; -1 is also logged when the
                // database reference is null.
                database?.insert("events", null, values) ?: -1
            }

        StackAnalyticsService.Logger.log(TAG, "insert - id: $id")
    }

    private fun flushPendingEvents() {
        if (isDatabaseOpen() && pendingEvents.size > 0) {
            synchronized(this) {
                pendingEvents.forEach {
                    insertEvent(it)
                }
                pendingEvents.clear()
            }
        }
    }

    private fun isDatabaseOpen(): Boolean {
        return database?.isOpen ?: false
    }

    override fun removeAllEvents(): Boolean {
        StackAnalyticsService.Logger.log(TAG, "removeAllEvents")

        var count: Int

        if (!isDatabaseOpen()) {
            count = -1

            StackAnalyticsService.Logger.log(TAG, "removeAllEvents - database is not open.")
        } else {
            count = database?.delete("events", null, null) ?: -1
        }

        // add pending events count to a return value
        synchronized(this) {
            // Pending events count as removed too. With the database closed and three events
            // pending, count is -1 + 3 = 2 and the call returns true; with none pending it returns
            // false.
            count += pendingEvents.size
            pendingEvents.clear()
        }

        return count >= 0
    }

    override fun removeEvents(ids: ArrayList<Long>): Boolean {
        if (ids.isEmpty()) return false

        var count: Int = -1

        database?.let {
            if (isDatabaseOpen()) {
                // Ids are joined straight into an IN clause, so [4, 7, 9] becomes "id in (4,7,9)".
                count = it.delete(
                    "events",
                    "id in (${ids.joinToString(",")})",
                    null
                )
            }
        }

        StackAnalyticsService.Logger.log(TAG, "remove - counts: $count")

        // True only if every id matched a row: if only two of three ids exist, or the list holds a
        // duplicate, the counts differ and the result is false.
        return count == ids.size
    }

    override fun getEvents(limit: Long): List<RequestEvent> {
        if (!isDatabaseOpen()) return emptyList()

        flushPendingEvents()

        val requestEvents: MutableList<RequestEvent> = ArrayList()
        // Newest rows first, at most limit of them, passed as the ORDER BY argument.
        val orderBy = "id DESC LIMIT $limit"
        var maps = ArrayList<HashMap<String, *>>()

        if (isDatabaseOpen()) {
            try {
                database?.query(
                    "events",
                    columns,
                    null, null, null, null, orderBy
                )?.use { cursor ->
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val event: HashMap<String, Any> = hashMapOf(
                            Pair("id", cursor.getLong(0)),
                            Pair("data", SerializationUtils.deserialize(cursor.getBlob(1)))
                        )
                        cursor.moveToNext()
                        maps.add(event)
                    }
                }
            } catch (e: Throwable) {
                // A failing query or deserialization is only logged; rows collected before it are
                // still returned.
                StackAnalyticsService.Logger.logThrowable(e)
            }
        }

        for (event in maps) {
            val id = event["id"] as Long?
            if (id == null) {
                StackAnalyticsService.Logger.log(TAG, "getRequestEvents - unable to get ID of an event extracted from the database.")

                continue
            }

            // Rows whose data does not deserialize to a Map are skipped silently.
            val data = event["data"] as? Map<*, *> ?: continue
            val payload = EventPayload(data)

            requestEvents.add(RequestEvent(id, payload))
        }

        return requestEvents
    }

    override fun size(): Long =
        if (isDatabaseOpen()) {
            flushPendingEvents()
            // Flushes first so the row count includes buffered events.
            DatabaseUtils.queryNumEntries(database, "events")
        } else {
            pendingEvents.size.toLong()
        }

    companion object {
        private const val TAG = "SQLiteEventStore"
    }
}
