package app.config

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.viewmodel.MainViewModel

/**
 * The question database; its rows are read by QuestionDao with the hidden queries.
 */
class DatabaseHelper(context: Context, mainVModel: MainViewModel) :
    SQLiteOpenHelper(context, "questions.db", null, 1) {

    /**
     * No schema is created here, and onUpgrade changes nothing at version 1.
     */
    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun release() = close()
}
