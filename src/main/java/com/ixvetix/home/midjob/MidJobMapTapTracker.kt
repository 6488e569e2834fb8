/*
 * Mirrors one map press into a shared flag that stays true while the pointer is down.
 */
package com.ixvetix.home.midjob

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

class MidJobMapTapTracker(private val userInteractsWithMap: MutableState<Boolean>) {
    suspend fun AwaitPointerEventScope.trackTap() {
        // Because requireUnconsumed is false, a press still counts when another handler has
        // already consumed it.
        awaitFirstDown(requireUnconsumed = false)
        userInteractsWithMap.value = true
        // This returns on release or on cancellation, so the flag is cleared in both cases.
        waitForUpOrCancellation()
        userInteractsWithMap.value = false
    }
}
