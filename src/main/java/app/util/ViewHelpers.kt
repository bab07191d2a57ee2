/*
 * Plain-function wrappers over the View, Resources, Drawable and LinearLayout extensions, so
 * callers can use them without receiver syntax.
 */
package app.util

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout

/**
 * gone and visible are aliases of hide and show, so they behave exactly like them.
 */
fun View.gone() = hide()

fun View.visible() = show()

fun View.showIf(condition: Boolean) = if (condition) show() else hide()

fun getDrawableCompat(resources: Resources, id: Int, theme: Resources.Theme?): Drawable =
    resources.getDrawableCompat(id, theme)

fun tintBackground(drawable: Drawable, resources: Resources, color: Int) =
    drawable.tintBackground(resources, color)

fun getChildFromEnd(layout: LinearLayout, index: Int): View = layout.getChildFromEnd(index)
