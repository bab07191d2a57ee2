/*
 * Inflates its layout into itself and fills the icon, text and switch visibility from the bdiIcon,
 * bdiText and bdiSwitch attributes. switchComponent exposes the switch so that callers can set its
 * state and listeners.
 */
package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.BDrawerItemBinding
import app.util.showIf
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

/**
 * Item of the bottom-sheet menus: icon, text and an optional switch.
 */
class BDrawerItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding = BDrawerItemBinding.inflate(LayoutInflater.from(context), this)

    val switchComponent get() = binding.switchComponent

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BDrawerItemView)
        binding.ivItemIcon.setImageDrawable(a.getDrawable(R.styleable.BDrawerItemView_bdiIcon))
        binding.tvItemText.text = a.getString(R.styleable.BDrawerItemView_bdiText)
        // The switch stays hidden unless bdiSwitch is set to true in XML.
        binding.switchComponent.showIf(a.getBoolean(R.styleable.BDrawerItemView_bdiSwitch, false))
        // The TypedArray must be recycled once it has been read.
        a.recycle()
    }
}
