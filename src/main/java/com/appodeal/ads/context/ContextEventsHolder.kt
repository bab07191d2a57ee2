/*
 * Lazily creates the single ContextEvents instance from Tags on the first getEvents call and
 * returns that same instance afterwards.
 */
package com.appodeal.ads.context

internal object ContextEventsHolder {

    private val lazyEvents = lazy(ContextEventsFactory)

    private object ContextEventsFactory : Function0<ContextEvents> {
        override fun invoke() = ContextEvents(Tags)
    }

    fun getEvents() = lazyEvents.value
}
