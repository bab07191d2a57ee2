/*
 * Shows a person's image, name and points inside an inflated layout, taking initial values from
 * XML attributes. Each property setter writes straight into the bound views, so the layout is
 * inflated before any attribute is applied. The image and its mask are shown or hidden as a pair.
 */
package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.PerInfoBinding
import app.util.hide
import app.util.show
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

class PerInfoView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Exposes the image view itself so callers can load content into it directly.
     */
    val ivImage get() = binding.image

    private lateinit var binding: PerInfoBinding

    var image: Drawable? = null
        set(value) {
            field = value
            binding.image.setImageDrawable(field)
        }

    var name: String? = null
        set(value) {
            field = value
            binding.name.text = field
        }

    var points: String? = null
        set(value) {
            field = value
            // Null or empty points hide both the coin and the points text; any other value shows
            // both before the text is set.
            val hidePoints = value.isNullOrEmpty()
            if (hidePoints){
                binding.coin.hide()
                binding.points.hide()
            }else{
                binding.coin.show()
                binding.points.show()
            }
            binding.points.text = field
        }



    init {
        initAttributes(attrs, 0)
    }

    private fun initAttributes(attrs: AttributeSet, defStyle: Int) {
        binding = PerInfoBinding.inflate(LayoutInflater.from(context), this, true)

        val a = context.obtainStyledAttributes(attrs, R.styleable.PerInfoView, defStyle, 0)

        if (a.hasValue(R.styleable.PerInfoView_perImage)) {
            image = a.getDrawable(R.styleable.PerInfoView_perImage)
        }

        if (a.hasValue(R.styleable.PerInfoView_perName)) {
            name = a.getString(R.styleable.PerInfoView_perName)
        }

        if (a.hasValue(R.styleable.PerInfoView_perPoints)) {
            points = a.getString(R.styleable.PerInfoView_perPoints)
        }


        a.recycle()
    }

    /**
     * The mask is always toggled together with the image, so neither appears without the other.
     */
    fun showImage(){
        binding.image.show()
        binding.imageMask.show()
    }

    fun hideImage(){
        binding.image.hide()
        binding.imageMask.hide()
    }

}
