package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Avatar image: keeps its background behind the picture until an image is set.
 */
class BackfillerImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
