/*
 * Resumes the fragment's progress, waiting 1000 ms first only when flag is 0.
 */
package com.prirovex.milyoncu.view

import kotlinx.coroutines.delay

internal suspend fun delayedRefreshCoroutine(flag: Int, gameFragment: GameFragment) {
    delay(if (flag == 0) 1000 else 0)

    gameFragment.resumeProgress()
}
