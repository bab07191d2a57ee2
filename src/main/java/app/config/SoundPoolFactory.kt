/*
 * Builds a SoundPool that plays at most maxStreams sounds at once, with audio attributes marking
 * it as game sonification.
 */
package app.config

import android.media.AudioAttributes
import android.media.SoundPool

/**
 * Builds the SoundPool of the game's sound effects.
 */
object SoundPoolFactory {
    fun newSoundPool(maxStreams: Int): SoundPool = SoundPool.Builder()
        .setMaxStreams(maxStreams)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()
}
