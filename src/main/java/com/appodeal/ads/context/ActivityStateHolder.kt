/*
 * Holds a single ActivityState built with 0. It is created once, through a synchronized lazy, on
 * the first getState call.
 */
package com.appodeal.ads.context

internal object ActivityStateHolder {

    private val lazyState = lazy(ActivityStateFactory)

    private object ActivityStateFactory : Function0<ActivityState> {
        override fun invoke() = ActivityState(0)
    }

    fun getState() = lazyState.value
}
