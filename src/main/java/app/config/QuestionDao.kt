package app.config

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.quiz.Answer
import app.quiz.Question

/**
 * Reads questions with the (hidden) queries. A row is id, level, category, type and the sealed
 * data, which the repository opens into the question text, the true answer and three wrong ones
 * (blank parts are answers the question doesn't have).
 */
object QuestionDao {

    /**
     * The query takes one parameter, the row limit as text.
     */
    fun query(dbHelper: DatabaseHelper, db: SQLiteDatabase, repository: DataDecryptor, sql: String, limit: Int): List<Question> =
        read(repository, db.rawQuery(sql, arrayOf(limit.toString())))

    fun queryPage(dbHelper: DatabaseHelper, db: SQLiteDatabase, repository: DataDecryptor, sql: String,
                  levelInDB: Int, count: Int, excludedIds: String): List<Question> =
        read(repository, db.rawQuery(sql, arrayOf(levelInDB.toString(), excludedIds, count.toString())))

    private fun read(repository: DataDecryptor, cursor: Cursor): List<Question> = cursor.use {
        val list = ArrayList<Question>()
        while (it.moveToNext()) {
            val parts = repository.decryptParts(it.getString(4))
            // The index counts from the first answer part, so 0 is the true one. Blanks are
            // dropped but indices stay: [q, t, "", w] gives answers 0 and 2.
            val answers = parts.drop(1).withIndex().filter { a -> a.value.isNotBlank() }
                .map { a -> Answer(a.index, a.value, a.index == 0) }.toMutableList()
            list.add(Question(it.getInt(0), it.getInt(1), it.getInt(2), it.getInt(3), parts[0], answers))
        }
        list
    }
}
