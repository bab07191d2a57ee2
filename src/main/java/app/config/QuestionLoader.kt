package app.config

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import app.viewmodel.MainViewModel
import app.quiz.Question
import app.config.DefaultLimits
import java.util.TreeMap

class QuestionLoader(private val mainVModel: MainViewModel, private val excluder: QuestionExcluder) {
    /**
     * One slot per answerCount; slot numbers from the database are 1-based and are stored at index
     * minus one.
     */
    private val questionSlots: Array<Question?> = arrayOfNulls(GameConfig.instance.answerCount)
    private val dbHelper: DatabaseHelper = mainVModel.syncManager
    private val database: SQLiteDatabase = dbHelper.readableDatabase

    init {
        if (mainVModel.isInitialized) {
            val s = mainVModel.decodeSecret(QueryKeys.listQuery())
            val qbl = QuestionDao.query(dbHelper, database, mainVModel.repository, s, DefaultLimits.maxQuestions())
            // Only slot 0 is filled on this path; the rest stay null.
            questionSlots[0] = qbl[0]
        } else {
            val levelToQuantity = IntegerMap()
            // Group slot numbers by their level in the database
            val levelMap = TreeMap<Int, ArrayList<Int>>()
            // For example {1→1, 2→1, 3→2} groups as {1:[1,2], 2:[3]}.
            for ((k, levelInDB) in levelToQuantity) {
                if (!levelMap.containsKey(levelInDB)) levelMap[levelInDB] = ArrayList()
                levelMap[levelInDB]!!.add(k)
            }
            // TreeMap keeps levels in ascending order, so the lowest level is loaded first and in
            // step.
            val iterator = levelMap.iterator()
            val s = mainVModel.decodeSecret(QueryKeys.pageQuery())
            // next() throws when the map is empty.
            fillSlot(database, mainVModel.repository, s, iterator.next())

            // Remaining levels are loaded in the background
            Thread {
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    fillSlot(database, mainVModel.repository, s, next)
                }
            }.start()
        }
    }

    private fun loadQuestions(database: SQLiteDatabase, repository: DataDecryptor,
                              s: String, levelInDB: Int, count: Int): List<Question> {
        var d = query(database, repository, s, levelInDB, count)
        Log.d(GameConfig.instance.logTagSd, "QuestionIdExcluder levelInDB = $levelInDB getIdsString = ${excluder.idsString(levelInDB)}")
        // When too few unused questions remain, the exclusions for that level are reset and the
        // query runs again.
        if (d.size < count) {
            excluder.clear(levelInDB)
            d = query(database, repository, s, levelInDB, count)
        }
        return d
    }

    private fun fillSlot(database: SQLiteDatabase, repository: DataDecryptor,
                         s: String, entry: Map.Entry<Int, ArrayList<Int>>) {
        val (levelInDB, value) = entry
        val qList = loadQuestions(database, repository, s, levelInDB, value.size)
        for (i in 0..value.size - 1) {
            // Needs at least value.size results; fewer would throw here.
            questionSlots[value[i] - 1] = qList[i]
        }
    }

    private fun query(database: SQLiteDatabase, repository: DataDecryptor, s: String, levelInDB: Int, count: Int): List<Question> {
        return QuestionDao.queryPage(
                dbHelper, database, repository, s, levelInDB, count, excluder.idsString(levelInDB))
    }

    fun markUsed(slot: Int) {
        // Throws if the slot has not been filled yet.
        with(questionSlots[slot]!!) {
            excluder.add(levelInDB, id)
        }
    }

    fun getSlot(slot: Int): Question? {
        return questionSlots[slot]
    }

    /**
     * ended runs on the worker thread once the slot is set.
     */
    fun loadSlotAsync(levelInDB: Int, slot: Int, ended: () -> Unit) {
        Thread {
            val s = mainVModel.decodeSecret(QueryKeys.pageQuery())
            val db = dbHelper.readableDatabase
            val q = loadQuestions(db, mainVModel.repository, s, levelInDB, 1)
            questionSlots[slot] = q[0]
            ended()
        }.start()
    }

    fun slotCount(): Int {
        return questionSlots.size
    }
}
