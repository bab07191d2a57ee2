/*
 * Works out a banner size from the screen width in dp and the standard banner height, and keeps it
 * in adSize.
 */
package app.config

import android.app.Application
import android.content.Context
import app.viewmodel.MainViewModel
import com.google.android.gms.ads.AdSize

/** Banner size: full screen width (dp) by the standard banner height. */
class AdSizeProvider {
    /**
     * Reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var adSize: AdSize
        private set

    fun attach(app: Application, vm: MainViewModel) {
        adSize = getAdSize(app)
    }

    companion object {
        @JvmStatic
        fun getAdSize(context: Context): AdSize {
            val metrics = context.resources.displayMetrics
            // For example, 1080 px at density 2.625 gives 411.4, which toInt truncates to 411 dp.
            return AdSize((metrics.widthPixels / metrics.density).toInt(), AdSize.BANNER.height)
        }
    }
}
