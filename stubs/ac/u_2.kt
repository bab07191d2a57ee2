// Stand-in for the Appodeal SDK's hot stream type (obfuscated as ac.u_2).
package ac

import kotlinx.coroutines.flow.SharedFlow

typealias u_2<T> = SharedFlow<T>
