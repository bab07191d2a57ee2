/*
 * Shows or hides the game screen's back arrow, doing nothing when any link in the chain is null.
 */
package app.util

import app.ui.binding.GameFragmentBinding

fun GameFragmentBinding?.showBackArrow() { this?.vGameNavigationPanel?.backArrow?.show() }

fun GameFragmentBinding?.hideBackArrow() { this?.vGameNavigationPanel?.backArrow?.hide() }
