/*
 * Builds a vertical column of seventeen level rows in code, from level 16 at the top down to a
 * hidden placeholder for level 0 at the bottom. Each row gets a background chosen by its level,
 * with distinct shapes for the top and bottom ends. Callers fill in the labels from a level list
 * and later repaint rows as answered up to the current index.
 */
package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import app.quiz.Level
import levels.LevelItemView
import app.util.getChildFromEnd
import app.util.getDrawableCompat
import app.util.hide
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

class LevelPanelView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs, 0)
    }



    private fun initAttributes(attrs: AttributeSet, defStyle: Int) {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        background = resources.getDrawableCompat(R.color.transparent, null)

        val marHdp = 0
        // A dp value converted to pixels; with 0 the rows sit with no gap between them.
        val marH = (marHdp * resources.displayMetrics.density).toInt()


        // Level 16 is added first so it ends up at the top; the placeholder for index 0 stays hidden
        (16 downTo 0).forEach {
            // Equal weight shares the panel's height among the rows.
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                weight = 1f
                bottomMargin = marH
            }
            val itemView = LevelItemView(context)
            itemView.layoutParams = lp

            itemView.background = getLevelBackground(it)

            if (it == 0) itemView.hide()
            this.addView(itemView)
        }


        val a = context.obtainStyledAttributes(
            attrs, R.styleable.LevelPanelView, defStyle, 0
        )

        a.recycle()
    }

    /**
     * Level 16 and level 1 get the top and bottom end shapes; every other level, 0 included, gets
     * the plain surface color.
     */
    fun getLevelBackground(level: Int): Drawable? {
        return when (level) {
            16 -> resources.getDrawableCompat(R.drawable.new_shp_bg_level_item_simple_top, null)
            1 -> resources.getDrawableCompat(R.drawable.new_shp_bg_level_item_simple_bottom, null)
            else -> resources.getDrawableCompat(R.color.colors_surface_game_main, null)
        }
    }

    /**
     * The child index is 16 minus the level, which matches the reverse add order: level 16 is
     * child 0 and level 1 is child 15. The list is read at indexes 1 to 16, so it needs at least
     * seventeen entries.
     */
    fun bindLevelLabels(itemsLevel: List<Level>){
        (1..16).forEach { levelId ->
            val levelItemView = getChildAt(16 - levelId) as LevelItemView
            levelItemView.levelText = itemsLevel[levelId].displayText
            levelItemView.earnedLevel = itemsLevel[levelId].isGoldLevel
        }
    }

    /**
     * Levels from 1 up to currentIndex get the correct background, again with end shapes at 16 and
     * 1; higher levels go back to their normal background. For example, currentIndex 3 paints
     * levels 1 to 3 and resets level 4 and up.
     */
    fun updateLevelStates(itemsLevel: List<Level>, currentIndex: Int){
        (1 until itemsLevel.size)
            .forEach { levelId ->
                if (levelId <= currentIndex){
                    getChildFromEnd(this, levelId)
                        .background = when(levelId){
                        16 -> resources.getDrawableCompat(R.drawable.new_shp_bg_level_item_correct_top, null)
                        1 -> resources.getDrawableCompat(R.drawable.new_shp_bg_level_item_correct_bottom, null)
                        else -> resources.getDrawableCompat(R.color.colors_custom_answer_backgrounds_correct, null)
                    }


                }else{
                    getChildFromEnd(this, levelId)
                        .background = getLevelBackground(levelId)
                }
            }
    }

}
