// Stand-in for the Appodeal SDK's AdMob adapter plumbing (com.appodeal.ads.adapters.admob.unified).
package com.appodeal.ads.adapters.admob.unified

import com.appodeal.ads.networking.LoadingError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

class UnifiedAdmobRequestParams(val key: String, val request: AdRequest)

object UnifiedAdmobNetwork {
    /** AdMob's error codes: 0 internal, 1 invalid request, 2 network, 3 no fill. */
    fun mapError(error: LoadAdError): LoadingError = when (error.code) {
        2 -> LoadingError.NetworkError
        LoadAdError.ERROR_CODE_NO_FILL -> LoadingError.NoFill
        1 -> LoadingError.RequestError
        else -> LoadingError.InternalError
    }
}
