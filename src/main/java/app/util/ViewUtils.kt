/*
 * Extension helpers for views, drawables, resources and Long values. tintBackground resolves a
 * color resource and applies it according to the drawable's concrete type. setClipRecursive walks
 * up the parent chain, and toIntExact narrows with a range check instead of truncating.
 */
package app.util

import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import app.config.GameConfig

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Counts from the end: with 5 children, index 0 gives child 4 and index 1 gives child 3.
 */
fun LinearLayout.getChildFromEnd(index: Int): View {
    return getChildAt(childCount - index - 1)
}

fun TextView.setTextAppearanceCompat(resId: Int) {
    setTextAppearance(resId)
}

fun Drawable.tintBackground(resources: Resources, color: Int) {
    // mutate() keeps the color change from reaching other drawables that share this one's constant
    // state; color is a resource id, not an ARGB value.
    when (val drawable = mutate()) {
        is ShapeDrawable -> {
            drawable.paint.color = ResourcesCompat.getColor(resources, color, null)
        }

        is GradientDrawable -> {
            drawable.setColor(ResourcesCompat.getColor(resources, color, null))
        }

        is ColorDrawable -> {
            drawable.setColor(ResourcesCompat.getColor(resources, color, null))
        }

        else -> {
            Log.d(GameConfig.logTag, "Not a valid background type")
        }
    }
}

fun Resources.getDrawableCompat(id: Int, theme: Resources.Theme?): Drawable {
    return getDrawable(id, theme)
}

// Applies the clipping flags to every ancestor ViewGroup, not to the view itself.
fun View.setClipRecursive(clip: Boolean)
{
    var currentView = parent
    while (currentView is ViewGroup) {
        currentView.clipChildren = clip
        currentView.clipToPadding = clip
        currentView = currentView.parent
    }
}

fun Long.toIntExact() : Int {
    // For example, 2147483648L is rejected here, whereas toInt() alone would wrap it to
    // -2147483648.
    if (this < Int.MIN_VALUE || this > Int.MAX_VALUE) {
        throw RuntimeException("Long value is out of range of Int and can not be converted to Int. Long Value = $this ")
    }
    return this.toInt()
}
