package app.assets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes a picture from the app's assets.
 */
object AssetBitmapLoader {
    /**
     * The stream is closed after decoding; a missing path throws IOException.
     */
    fun load(context: Context, path: String): Bitmap =
        context.assets.open(path).use { BitmapFactory.decodeStream(it) }
}
