/*
 * Shows a help button whose overlay markers and image follow two states: a count and a selected
 * flag. Both are read first from XML attributes and may later be set by callers. Setting either
 * one posts a refresh to the view's queue, and both refreshes end in one routine that picks which
 * overlay to show and which drawable to draw. Callers use runAfterHelp to run an action, with a
 * full flip animation first when the count is above zero.
 */
package com.prirovex.milyoncu.view.customviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.ui.binding.HelpButtonBinding
import app.util.hide
import app.util.show
import com.prirovex.milyoncu.view.MainActivity
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

class HelpBtnView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Assigned in initAttributes before any attribute is applied, because the helpImage setter
     * writes to it straight away.
     */
    private lateinit var binding: HelpButtonBinding

    var helpImage: Drawable? = null
        set(value) {
            field = value
            binding.helpImage.setImageDrawable(field)
        }

    /**
     * Drawn only while helpSelected is true; otherwise helpImage is drawn.
     */
    var helpImageSelected: Drawable? = null

    var helpName: String? = null

    /**
     * The refresh is posted rather than run at once, so it runs on the UI thread after the current
     * work, including after init has finished reading the attributes.
     */
    var helpCount: Int = 0
        set(value) {
            field = value
            post { refreshCount(value) }
        }


    /**
     * When true, the refresh disables the view so it cannot be pressed again.
     */
    var helpSelected = false
        set(value) {
            field = value
            post { refreshEnabled(value) }
        }


    init {
        initAttributes(attrs, 0)
    }

    private fun refreshCount(count: Int) {
        binding.helpCount.text = helpCount.toString()
        updateImages(count)
    }

    private fun refreshEnabled(selected: Boolean) {
        isEnabled = !selected
        updateImages(helpCount)
    }

    /**
     * The selected state wins over the count: every overlay is hidden and helpImageSelected is
     * shown. Otherwise 0 shows the close marker, 1 the video-ad marker and 2 the count text. Any
     * other count leaves the overlays as they were and only resets the image.
     */
    private fun updateImages(count: Int) {
        if (helpSelected) {
            binding.helpClose.hide()
            binding.helpVideoAd.hide()
            binding.helpCount.hide()
            binding.helpImage.setImageDrawable(helpImageSelected)
        } else {
            when (count) {
                0 -> {
                    binding.helpClose.show()
                    binding.helpCount.hide()
                    binding.helpVideoAd.hide()
                }

                1 -> {
                    binding.helpClose.hide()
                    binding.helpCount.hide()
                    binding.helpVideoAd.show()
                }

                2 -> {
                    binding.helpClose.hide()
                    binding.helpVideoAd.hide()
                    binding.helpCount.show()
                }
            }

            binding.helpImage.setImageDrawable(helpImage)
        }
    }

    private fun initAttributes(attrs: AttributeSet, defStyle: Int) {
        binding = HelpButtonBinding.inflate(LayoutInflater.from(context), this, true)

        val a = context.obtainStyledAttributes(attrs, R.styleable.HelpBtnView, defStyle, 0)

        if (a.hasValue(R.styleable.HelpBtnView_helpImage)) {
            helpImage = a.getDrawable(R.styleable.HelpBtnView_helpImage)
        }

        if (a.hasValue(R.styleable.HelpBtnView_helpImageSelected)) {
            helpImageSelected = a.getDrawable(R.styleable.HelpBtnView_helpImageSelected)
        }

        if (a.hasValue(R.styleable.HelpBtnView_helpName)) {
            helpName = a.getString(R.styleable.HelpBtnView_helpName)
        }

        if (a.hasValue(R.styleable.HelpBtnView_helpCount)) {
            helpCount = a.getInt(R.styleable.HelpBtnView_helpCount, 0)
        }

        a.recycle()
    }

    /**
     * With the pivot at the center, the full 360-degree Y rotation spins the button in place and
     * ends with it facing front.
     */
    private fun animateFlip(callback: () -> Unit) {
        pivotX = width / 2f
        pivotY = height / 2f

        val rotation = ObjectAnimator.ofFloat(
            this,
            "rotationY",
            0f,
            360f
        ).apply {
            duration = 600
            interpolator = LinearInterpolator()
            // The idling counter is raised at start and lowered at end, so tests waiting on it
            // hold until the flip is over. When the context is not MainActivity, both steps are
            // skipped.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    (context as? MainActivity)?.generalIdlingResource?.increment()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    (context as? MainActivity)?.generalIdlingResource?.decrement()
                    // The callback runs only after the animation has ended.
                    callback()
                }
            })
        }

        rotation.start() // Başla animasyonu
    }

    /**
     * For example, a count of 0 runs doAfter at once, while a count of 2 flips the button for 600
     * ms and then runs it.
     */
    fun runAfterHelp(doAfter: () -> Unit) {
        if (helpCount <= 0) doAfter()
        else animateFlip(doAfter)
    }
}
