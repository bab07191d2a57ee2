/*
 * Opens the SQLite database behind the analytics event store, which holds one events table of
 * integer ids and blob data.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.appodeal.ads.services.stack_analytics.StackAnalyticsService

class EventDatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, "stack_analytics.sqlite", null, 1) {

    override fun onCreate(database: SQLiteDatabase) {
        // IF NOT EXISTS keeps this harmless when the table is already there.
        database.execSQL("CREATE TABLE IF NOT EXISTS 'events' (id INTEGER PRIMARY KEY, data BLOB)")
    }

    /**
     * Any version change discards every stored event: the table is dropped and recreated empty,
     * not migrated.
     */
    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        StackAnalyticsService.logEvent("Store", "Upgrade not implemented, recreate database.")
        // drop all
        database.execSQL("DROP TABLE IF EXISTS 'events'")
        //recreate
        database.execSQL("CREATE TABLE IF NOT EXISTS 'events' (id INTEGER PRIMARY KEY, data BLOB)")
    }
}
