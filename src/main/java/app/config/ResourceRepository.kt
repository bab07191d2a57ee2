package app.config

import android.app.Application

/**
 * Holds the one DataDecryptor of the app, which opens the question rows.
 */
object ResourceRepository {
    private var repository: DataDecryptor? = null

    /**
     * Created on the first call; later calls return the same one.
     */
    fun getRepository(app: Application): DataDecryptor =
        repository ?: DataDecryptor.create(app).also { repository = it }
}
