/*
 * Fills the question slots of one game from the database through QuestionDao, skipping ids that
 * QuestionExcluder holds per level. The constructor groups slots by level, loads the lowest level
 * at once and the rest on a background thread, so getSlot can return null for a slot whose level
 * is still loading. When a level has too few unused questions, its exclusions are cleared and the
 * query is repeated. markUsed records a shown question so later queries skip it.
 */
package app.config

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import app.viewmodel.MainViewModel
import app.quiz.Question
import app.config.DefaultLimits
import java.util.TreeMap

class QuestionLoader(private val mainVModel: MainViewModel, private val excluder: QuestionExcluder) {
    /**
     * One slot per question of a game; slot numbers are 1-based and are stored at index minus one.
     */
    private val questionSlots: Array<Question?> = arrayOfNulls(GameConfig.instance.questionCount)
    private val dbHelper: DatabaseHelper = mainVModel.databaseHelper
    private val database: SQLiteDatabase = dbHelper.readableDatabase

    init {
        if (mainVModel.isTestMode) {
            val sql = mainVModel.decodeSecret(QueryKeys.listQuery())
            val questions = QuestionDao.query(dbHelper, database, mainVModel.repository, sql, DefaultLimits.maxQuestions())
            // In test mode only the first slot is filled, with the first row of the list query.
            questionSlots[0] = questions[0]
        } else {
            val slotToLevel = IntegerMap()
            // Group slot numbers by their level in the database
            val levelMap = TreeMap<Int, ArrayList<Int>>()
            for ((slot, levelInDB) in slotToLevel) {
                if (!levelMap.containsKey(levelInDB)) levelMap[levelInDB] = ArrayList()
                levelMap[levelInDB]!!.add(slot)
            }
            val iterator = levelMap.iterator()
            val sql = mainVModel.decodeSecret(QueryKeys.pageQuery())
            // TreeMap orders levels ascending, so the lowest level is the one loaded before the
            // constructor returns.
            fillSlot(database, mainVModel.repository, sql, iterator.next())

            // Remaining levels are loaded in the background
            Thread {
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    fillSlot(database, mainVModel.repository, sql, next)
                }
            }.start()
        }
    }

    private fun loadQuestions(database: SQLiteDatabase, repository: DataDecryptor,
                              sql: String, levelInDB: Int, count: Int): List<Question> {
        var questions = query(database, repository, sql, levelInDB, count)
        Log.d(GameConfig.instance.logTagQuestion, "QuestionIdExcluder levelInDB = $levelInDB getIdsString = ${excluder.idsString(levelInDB)}")
        // Example: a level has three slots but only two unused questions remain; the level's
        // exclusions are cleared and three are queried again.
        if (questions.size < count) {
            excluder.clear(levelInDB)
            questions = query(database, repository, sql, levelInDB, count)
        }
        return questions
    }

    private fun fillSlot(database: SQLiteDatabase, repository: DataDecryptor,
                         sql: String, entry: Map.Entry<Int, ArrayList<Int>>) {
        val (levelInDB, value) = entry
        val qList = loadQuestions(database, repository, sql, levelInDB, value.size)
        for (i in 0..value.size - 1) {
            // Slot numbers from IntegerMap are 1-based, so slot 1 goes to index 0; the i-th
            // question fills the i-th slot of that level.
            questionSlots[value[i] - 1] = qList[i]
        }
    }

    private fun query(database: SQLiteDatabase, repository: DataDecryptor, sql: String, levelInDB: Int, count: Int): List<Question> {
        return QuestionDao.queryPage(
                dbHelper, database, repository, sql, levelInDB, count, excluder.idsString(levelInDB))
    }

    /**
     * Takes a 0-based index, unlike the slot numbers in the map, and the slot must already be
     * filled.
     */
    fun markUsed(slot: Int) {
        with(questionSlots[slot]!!) {
            excluder.add(levelInDB, id)
        }
    }

    fun getSlot(slot: Int): Question? {
        return questionSlots[slot]
    }

    /**
     * Replaces one slot with a fresh question on its own thread; ended runs on that thread after
     * the slot is stored.
     */
    fun loadSlotAsync(levelInDB: Int, slot: Int, ended: () -> Unit) {
        Thread {
            val sql = mainVModel.decodeSecret(QueryKeys.pageQuery())
            val db = dbHelper.readableDatabase
            val questions = loadQuestions(db, mainVModel.repository, sql, levelInDB, 1)
            questionSlots[slot] = questions[0]
            ended()
        }.start()
    }

    fun slotCount(): Int {
        return questionSlots.size
    }
}
