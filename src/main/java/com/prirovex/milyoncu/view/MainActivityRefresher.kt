/*
 * Starts the main activity's sign-in again whenever it is invoked.
 */
package com.prirovex.milyoncu.view

internal class MainActivityRefresher(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.signIn()
    }
}
