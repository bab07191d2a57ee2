/*
 * Callback that does nothing, used to end a chain that needs a continuation.
 */
package com.prirovex.milyoncu.view

internal object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
