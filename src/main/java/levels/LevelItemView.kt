package levels

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LevelItemBinding
import app.util.makeInvisible
import app.util.show

/**
 * One row of the level panel: the level's points, with the coin mark on safe levels.
 */
class LevelItemView(context: Context) : ConstraintLayout(context) {

    private val binding = LevelItemBinding.inflate(LayoutInflater.from(context), this)

    var levelText: String = ""
        set(value) {
            field = value
            binding.levelText.text = value
        }

    var earnedLevel: Boolean = false
        set(value) {
            field = value
            if (value) binding.coins.show() else binding.coins.makeInvisible()
        }
}
