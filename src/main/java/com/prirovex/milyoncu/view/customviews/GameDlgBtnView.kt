package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.CvGameDlgBtnBinding
import app.util.showIf
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

/**
 * Button of the game result dialog: image, name and, for rewarded actions, an ad badge.
 */
class GameDlgBtnView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding = CvGameDlgBtnBinding.inflate(LayoutInflater.from(context), this)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.GameDlgBtnView)
        a.getDrawable(R.styleable.GameDlgBtnView_gdbImage)?.let { setImage(it) }
        a.getString(R.styleable.GameDlgBtnView_gdbName)?.let { setName(it) }
        binding.adIcon.showIf(a.getBoolean(R.styleable.GameDlgBtnView_gdbShowAd, false))
        a.recycle()
    }

    fun setName(name: String) {
        binding.buttonNameText.text = name
    }

    fun setImage(image: Drawable) {
        binding.buttonImage.setImageDrawable(image)
    }

    fun setEnabledTextColor(enabled: Boolean) {
        val color = if (enabled) R.color.colors_on_surface_high_emphasis else R.color.colors_on_surface_disabled
        binding.buttonNameText.setTextColor(ContextCompat.getColor(context, color))
    }
}
