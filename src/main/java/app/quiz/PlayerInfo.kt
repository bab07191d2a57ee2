package app.quiz

import android.graphics.drawable.Drawable

/**
 * Player shown in the player header: name, points text and avatar.
 */
data class PlayerInfo(
    val name: String,
    val points: String,
    val image: Drawable)
