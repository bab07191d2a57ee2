package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.GameInfoLayoutBinding
import app.util.hide
import app.util.show

/**
 * Header of the game screen. Mode 1 shows the player's avatar, name and points; mode 2 only the
 * points.
 */
class GameInfoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = GameInfoLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    val ivImage: ImageView get() = binding.caseOneInfo.ivImage

    val tvName: TextView get() = binding.caseOneInfo.tvName

    fun setPoints(points: String) {
        binding.caseOneInfo.tvPoints.text = points
        binding.caseTwoInfo.pointsText.text = points
    }

    fun setName(name: String) {
        tvName.text = name
    }

    fun setMode(mode: Int) {
        if (mode == 1) {
            binding.caseOneInfo.root.show()
            binding.caseTwoInfo.root.hide()
        } else {
            binding.caseOneInfo.root.hide()
            binding.caseTwoInfo.root.show()
        }
    }
}
