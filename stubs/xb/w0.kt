// Stand-in for the Appodeal SDK's dispatcher provider (obfuscated as xb.w0): a() for timers and flows, b() for disk and network.
package xb

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

object w0 {
    fun a(): CoroutineContext = Dispatchers.Default
    fun b(): CoroutineContext = Dispatchers.IO
}
