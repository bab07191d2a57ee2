// Stand-in for the Appodeal SDK's ad loading errors.
package com.appodeal.ads.networking

enum class LoadingError {
    NoFill, InternalError, NetworkError, TimeoutError, RequestError
}
