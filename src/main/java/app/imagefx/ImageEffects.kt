package app.imagefx

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Blurred copy of a picture, used behind the question image: `with(context).from(bitmap).into(view)`.
 */
class ImageEffects private constructor(private val context: Context?) {

    private var source: Bitmap? = null

    companion object {
        /** Each side is shrunk by this factor; drawing it back at full size blurs it. */
        private const val SCALE = 8

        fun with(context: Context?) = ImageEffects(context)
    }

    fun from(bitmap: Bitmap): ImageEffects {
        source = bitmap
        return this
    }

    fun into(imageView: ImageView) {
        val bmp = source ?: return
        val small = Bitmap.createScaledBitmap(bmp, (bmp.width / SCALE).coerceAtLeast(1), (bmp.height / SCALE).coerceAtLeast(1), true)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageBitmap(small)
    }
}
