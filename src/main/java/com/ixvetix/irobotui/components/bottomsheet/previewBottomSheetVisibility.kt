/*
 * Sets the state to false, waits 500 ms, then sets it to true, so observers see a hide followed by
 * a show.
 */
package com.ixvetix.irobotui.components.bottomsheet

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun previewBottomSheetVisibility(isVisible: MutableState<Boolean>) {
    isVisible.value = false
    delay(500L)
    isVisible.value = true
}
